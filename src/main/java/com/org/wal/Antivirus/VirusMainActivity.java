/*
 * Entry screen of the antivirus module, hosted inside S.Wal_Butler, whose title bar it sets up.
 * Each time it starts, it reloads the scan records into Record_Activity's static fields and shows
 * either the newest scan time or a prompt. Its buttons open Avira_Activity in two modes,
 * Safety_Activity and Record_Activity; the last three buttons also submit a module access log
 * code.
 */
package com.org.wal.Antivirus;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.data.Virus.DBManager_VirusRecord;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.Collections;

public class VirusMainActivity extends WalButlerBaseActivity
{
	private TextView date_time;
	private Button virus_scan, avira, safety, record;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virus_activity_main);
		initTitleBar();
		initHeader();
		initMenu();
		
		// Logs entry into this module through the base-class access log.
		ModuleAccessLogSubmit("3500");
	}

	protected void onResume()
	{
		// Stores this activity in the shared S.context before the base class resumes.
		S.context = this;
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Reloading in onStart refreshes the header each time the user returns, for example after
		// a scan; the records list is shared with Record_Activity through its static fields.
		Record_Activity.DB = new DBManager_VirusRecord(VirusMainActivity.this);
		Record_Activity.records = Record_Activity.DB.query();
		
		// Reversing puts the last record returned by query first: [A, B, C] becomes [C, B, A], and
		// C's time is shown.
		Collections.reverse(Record_Activity.records);	
		
		// A missing list, an empty list, a null first record or a null time shows the prompt
		// instead of a last-scan time.
		if (Record_Activity.records==null||Record_Activity.records.size() == 0
				|| Record_Activity.records.get(0) == null
				|| Record_Activity.records.get(0).getTime() == null)
			date_time.setText("马上查杀病毒，让手机更安全");
		else
			date_time.setText("上次查杀：" + Record_Activity.records.get(0).getTime());
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0))
		{
			BackModule();
		}
		// Every back key event is consumed, repeats included, so the framework's default back
		// handling never runs; other keys are passed on.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	// title
	private void initTitleBar()
	{
		// Left Header
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				BackModule();
			}
		});
		
		// Middle Title
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.VRIUS_TITLE));
		title.setCompoundDrawables(null, null, null, null);
		
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);

	}

	private void initHeader()
	{
		date_time = (TextView) findViewById(R.id.date_time);

		virus_scan = (Button) findViewById(R.id.virus_scan);
		virus_scan.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(VirusMainActivity.this, Avira_Activity.class);
				// The action string tells Avira_Activity which scan to run; the full-scan button
				// below sends a different title resource.
				intent.setAction(getString(R.string.virus_scan_title));
				startActivity(intent);
			}
		});
	}

	private void initMenu()
	{
		avira = (Button) findViewById(R.id.avira);
		avira.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Only the full scan checks connectivity first; the access log is submitted
				// whether or not the scan starts.
				if (HttpUtils.isNetworkAvailable(VirusMainActivity.this))
				{
					Intent intent = new Intent(VirusMainActivity.this, Avira_Activity.class);
					intent.setAction(getString(R.string.virus_full_scan_title));
					startActivity(intent);
				} else
				{
					Toast.makeText(VirusMainActivity.this, R.string.Connect_Exception, Toast.LENGTH_LONG).show();
				}
				
				ModuleAccessLogSubmit("3502");
			}
		});

		safety = (Button) findViewById(R.id.safety);
		safety.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(VirusMainActivity.this, Safety_Activity.class);
				startActivity(intent);
				
				//安全检测
				ModuleAccessLogSubmit("3501");
			}
		});

		record = (Button) findViewById(R.id.record);
		record.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(VirusMainActivity.this, Record_Activity.class);
				startActivity(intent);
				
				//查杀记录
				ModuleAccessLogSubmit("3503");
			}
		});
	}
}
