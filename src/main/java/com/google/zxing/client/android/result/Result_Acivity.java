/*
 * Shows the list in S.cardList in a grid and lets the user save the shared S.scanResult as a new
 * contact. The back button just finishes the activity; the other button copies the trimmed name,
 * phone, email, note, address, company and title from S.scanResult into extras and launches the
 * system contact-insert screen.
 */
package com.google.zxing.client.android.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Contacts;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.Contents;
import com.org.wal.libs.entity.Item;
import com.org.wal.main.S;

import java.util.List;

public class Result_Acivity extends Activity {
	List<Item> list;
	private GridView listView;
	private Button button;
	private MyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);
		Button fanhui = (Button) findViewById(R.id.btn_left);
		fanhui.setBackgroundResource(R.drawable.back);
		fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView = (GridView) findViewById(R.id.listView);
		// S.cardList is read once here, so a later reassignment of that static field does not
		// reach this adapter.
		adapter = new MyAdapter(Result_Acivity.this, S.cardList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Missing fields stay "" and are then skipped by putExtra; the birthday and URL in
				// S.scanResult are never passed on.
				String name = "";
				String phoneNumber = "";
				String email = "";
				String note = "";
				String address = "";
				String org = "";
				String title = "";
				// If no card was parsed, the insert screen opens with no prefilled fields.
				if (S.scanResult != null) {

					if (S.scanResult.getNames() != null)
						name = S.scanResult.getNames().trim();
					if (S.scanResult.getPhoneNumbers() != null)
						phoneNumber = S.scanResult.getPhoneNumbers()
								.trim();
					if (S.scanResult.getEmails() != null)
						email = S.scanResult.getEmails().trim();
					if (S.scanResult.getNote() != null)
						note = S.scanResult.getNote().trim();
					if (S.scanResult.getAddresses() != null)
						address = S.scanResult.getAddresses().trim();
					if (S.scanResult.getOrg() != null)
						org = S.scanResult.getOrg().trim();
					if (S.scanResult.getTitle() != null)
						title = S.scanResult.getTitle().trim();
				}
				addContact(name, phoneNumber, email, note, address, org, title);
			}

		});

	}

	private void addContact(String names, String phoneNumbers, String emails,
			String note, String address, String org, String title) {
		// Uses the legacy Contacts.People URI; the extra keys below are the ones that insert
		// screen reads, with the first entry of Contents.PHONE_KEYS and EMAIL_KEYS for phone and
		// email.
		Intent intent = new Intent(Intent.ACTION_INSERT,
				Contacts.People.CONTENT_URI);
		putExtra(intent, "name",
				names == null ? null : names);

		putExtra(intent, Contents.PHONE_KEYS[0], phoneNumbers);

		putExtra(intent, Contents.EMAIL_KEYS[0], emails);

		putExtra(intent, "notes", note);

		putExtra(intent, "postal", address);

		putExtra(intent, "company", org);

		putExtra(intent, "job_title", title);

		// Opens the contact editor as its own entry in the recents list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		startActivity(intent);

	}

	private static void putExtra(Intent intent, String key, String value) {
		// Null and empty values add no key at all, so the editor leaves those fields blank.
		if (value != null && value.length() > 0) {
			intent.putExtra(key, value);
		}
	}

}
