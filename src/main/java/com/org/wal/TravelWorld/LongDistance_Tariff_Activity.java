/*
 * Loads the calling-country list on a background thread while a cancelable progress dialog shows.
 * The thread sends 1 or 2 to handler. On the main thread the handler dismisses the dialog and then
 * shows an error toast or fills the list with trimmed names. A tap stores the name and sends 29010
 * to S.mainHandler.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.RoamingCountry;
import com.org.wal.main.S;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际长途资费：可拨打的国家或地区列表；点一个地区(S.TARIFF_TYPE_1为1，S.AREA_NAME为其名称)到资费详情(29010)，
 * 返回到出行世界首页(29000)。
 */
public class LongDistance_Tariff_Activity extends Activity {

	private ListView lv_country = null;
	private TextView text_no_country = null;
	/**
	 * Written by the worker thread and read only by the handler after the thread's message
	 * arrives.
	 */
	private List<RoamingCountry> countryList = null;
	private ProgressDialog dialog = null;

	/** 1为读取失败，2为地区已取到 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed for both outcomes before anything else is done.
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				Toast.makeText(LongDistance_Tariff_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				List<String> names = new ArrayList<String>();
				if (countryList != null) {
					for (RoamingCountry c : countryList) {
						// A null name shows as an empty row. A null list gives no rows, so the
						// no-country text appears.
						names.add(c.getCountryName() == null ? "" : c.getCountryName().trim());
					}
				}
				lv_country.setAdapter(new ArrayAdapter<String>(LongDistance_Tariff_Activity.this, R.layout.long_distance_item, names));
				text_no_country.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			}
		}
	};

	private Runnable runnable_CountryList = new Runnable() {
		public void run() {
			// Asks for up to 100 entries from offset 0 with an empty keyword.
			countryList = Service_Travel.CountryOrReginAll("100", "0", "");
			Message msg = new Message();
			// The outcome comes from the global S.Exception flag, not from countryList. A null
			// list with the flag clear still gives 2 and shows the empty text.
			msg.what = S.Exception ? 1 : 2;
			handler.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.long_distance_tariff);
		initTitleBar();
		text_no_country = (TextView) findViewById(R.id.text_no_country);
		lv_country = (ListView) findViewById(R.id.lv_country);
		lv_country.setCacheColorHint(Color.TRANSPARENT);
		lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				S.TARIFF_TYPE_1 = 1;
				// The adapter holds Strings, so the item is the trimmed name shown in the row.
				S.AREA_NAME = (String) parent.getItemAtPosition(position);
				Message msg = new Message();
				msg.what = 29010;
				S.mainHandler.handleMessage(msg);
			}
		});
		// Cancelable is true, so back can close the dialog. The thread still runs and posts its
		// message.
		dialog = ProgressDialog.show(this, "", "正在加载...", true, true);
		new Thread(runnable_CountryList).start();
	}

	@Override
	protected void onResume() {
		// Kept current so code reading S.context uses this screen.
		S.context = this;
		super.onResume();
	}

	private void initTitleBar() {
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("国际长途资费");
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 29000;
				S.mainHandler.handleMessage(msg);
			}
		});
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		// Hidden because an earlier screen may have shown it.
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Message msg = new Message();
			msg.what = 29000;
			S.mainHandler.handleMessage(msg);
		}
		return false;
	}
}
