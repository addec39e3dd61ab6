/*
 * Shows one calendar day's activities as a grid, built from the static list Act_Sub_Calendar that
 * must be filled before this screen is created. Tapping a cell copies that activity's trimmed
 * promotion id into Act_Calendar_Info_Activity.promotionInfoId and then sends CALENDAR_INFO to the
 * main handler. Back sends CALENDAR_HOME. A null or empty list shows a toast and leaves the grid
 * without an adapter. The info screen reads this list's size to decide whether its own back
 * returns here.
 */
package com.org.wal.Calendar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.oblatix.tiexin.R;
import com.org.wal.libs.entity.Activities;
import com.org.wal.main.S;

import java.util.List;
import com.org.wal.libs.module.InterfaceMark;

/**
 * 活动日历 表格列表显示
 */

public class Act_Calendar_List_Activity extends Activity {

	private CalendarAdapter adapter;
	private ProgressDialog dialog = null;
	private GridView gridView;
	/**
	 * Shared with the info screen, whose goBack returns to this list only when it holds more than
	 * one activity.
	 */
	public static List<Activities> Act_Sub_Calendar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities);
		initTitleBar();

		gridView = (GridView)findViewById(R.id.activitise_grid);  
		// A transparent selector: pressing a cell shows no highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stays "" when the list, the entry or its id is missing. The tap is then ignored
				// by the isEmpty check.
				String promotionInfoId = "";
				if (Act_Sub_Calendar != null) {
					if (Act_Sub_Calendar.get(position) != null) {
						if (Act_Sub_Calendar.get(position).getPromotionInfoId() != null) {
							promotionInfoId = Act_Sub_Calendar.get(position).getPromotionInfoId().trim();
						} 
					}
				}
		
				if (!TextUtils.isEmpty(promotionInfoId)) {
					// The id is handed over through the static field, so it must be set before
					// message CALENDAR_INFO is sent.
					Act_Calendar_Info_Activity.promotionInfoId = promotionInfoId;
					Message msg = new Message();
					msg.what = InterfaceMark.CALENDAR_INFO;
					S.mainHandler.handleMessage(msg);
				} 
		    }
		});
		
		// The adapter is set only for a non-empty list. Otherwise the grid stays empty and only
		// the toast explains why.
		if (Act_Sub_Calendar == null || Act_Sub_Calendar.size() == 0) {
			Toast.makeText(this, "该日没有任何活动", Toast.LENGTH_LONG).show();
		} else {
			adapter = new CalendarAdapter(this, Act_Sub_Calendar);
			gridView.setAdapter(adapter);
		}
	}
	
	@Override
	protected void onResume() {
		S.context=Act_Calendar_List_Activity.this;
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		deletedialog();
	}
	
	protected void deletedialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates only on its first event, not on repeats. Every back event returns true so
		// the system does not finish the screen itself.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	private void initTitleBar() {
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button)  S.Wal_Butler.findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("活动日历");
		
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	
	private void goBack() {
		// Always goes to CALENDAR_HOME, with no history check. The call runs the main handler
		// synchronously.
		Message msg = new Message();
		msg.what = InterfaceMark.CALENDAR_HOME;
		S.mainHandler.handleMessage(msg);
	}
	
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed on every message, but only code 1 shows the data-error
			// toast.
			if (dialog != null) {
				dialog.dismiss();
			}
			
			switch (msg.what) {
			case 1:
				Toast.makeText(Act_Calendar_List_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			default:
			}
		}
		
	};
	

}
