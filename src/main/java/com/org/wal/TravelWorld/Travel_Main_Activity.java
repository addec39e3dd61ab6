/*
 * Home screen of the travel section, with five buttons and a notice line that cycles through the
 * titles in S.noticeBoardList. If that list is already filled, onCreate starts the rotation timer
 * at once. Otherwise it shows a progress dialog while a thread fetches the list through
 * Service_Travel and posts code 1 on error or 2 on success. A TimerTask then advances count on the
 * timer thread and posts code 3, and the Handler writes the current title on the UI thread. The
 * timer is cancelled in onStop.
 */
package com.org.wal.TravelWorld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.main.S;

import java.util.Timer;
import java.util.TimerTask;
import com.org.wal.libs.module.InterfaceMark;

/***********
 * 出行世界(首页界面)
 * 
 */

public class Travel_Main_Activity extends Activity {

	// 系统公告
	private TextView system_announcement_text = null;
	// 旅游指南
	private Button travel_guide = null;
	// 漫游资费
	private Button roam_tariff = null;
	// 漫游优惠
	private Button roam_discount = null;
	// 国际长途资费
	private Button long_tariff = null;
	// 国际长途优惠
	private Button long_discount = null;
	private Timer mTimer;
	/**
	 * Index of the notice being shown; -1 means none yet, so the first timer run moves it to 0.
	 */
	private int count = -1;
	private String moduleId;
	private ProgressDialog dialog = null;

	/**
	 * Dismisses the dialog before handling any code. Code 2 starts the rotation every 5000 ms
	 * after a fresh fetch, but only when the list is non-empty; code 3 shows the title at count.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null)
				dialog.dismiss();
			switch (msg.what) {
			case 1:
				Toast.makeText(Travel_Main_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				if (S.noticeBoardList != null && S.noticeBoardList.size() > 0) {
					System.out.println("noticeBoardList.size() = "
							+ S.noticeBoardList.size());
					mTimer = new Timer();
					mTimer.schedule(timerTask, 50, 5000);
				}
				break;
			case 3:
				// count was set on the timer thread just before it posted this message.
				system_announcement_text.setText("温馨提示:"
						+ S.noticeBoardList.get(count).getTitle().trim());
				break;
			default:
				break;
			}
		}
	};

	private Runnable runnable_Log = new Runnable() {
		public void run() {

		}
	};

	/**
	 * Stores the fetched list in shared state S.noticeBoardList, so a later opening of this screen
	 * with a non-empty list skips the fetch.
	 */
	private Runnable runnable_NoticeBoardList = new Runnable() {
		public void run() {
			S.noticeBoardList = Service_Travel.NoticeBoardList();
			if (S.Exception) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	};

	// 轮流显示公告标题
	TimerTask timerTask = new TimerTask() {
		public void run() {
			// Wraps to 0 at the end of the list: with 3 notices, count runs 0, 1, 2, 0, 1 and so
			// on.
			count += 1;
			if (count >= S.noticeBoardList.size()) {
				count = 0;
			}
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.travel_main);

		initTitleBar();

		// 系统公告
		system_announcement_text = (TextView) findViewById(R.id.system_announcement_text);
		// 旅游指南
		travel_guide = (Button) findViewById(R.id.travel_guide);
		// 漫游资费
		roam_tariff = (Button) findViewById(R.id.roam_tariff);
		// 漫游优惠
		roam_discount = (Button) findViewById(R.id.roam_discount);
		// 国际长途资费
		long_tariff = (Button) findViewById(R.id.long_tariff);
		// 国际长途优惠
		long_discount = (Button) findViewById(R.id.long_discount);

		system_announcement_text.setText("温馨提示:无提示");

		// Tapping the notice tints its text orange (255, 118, 0) and hands 29100 straight to
		// S.mainHandler.
		system_announcement_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				system_announcement_text.setTextColor(Color.argb(255, 255, 118,
						0));
				Message msg = new Message();
				msg.what = 29100;
				S.mainHandler.handleMessage(msg);
			}
		});

		// 旅游指南
		travel_guide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 29200;
				S.mainHandler.handleMessage(msg);
			}
		});

		// 漫游资费
		roam_tariff.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 29300;
				S.mainHandler.handleMessage(msg);
			}
		});

		// 漫游优惠
		roam_discount.setOnClickListener(new View.OnClickListener() {
			// roam_discount and long_discount only show the R.string.hint_function toast instead
			// of navigating.
			public void onClick(View v) {
				Toast.makeText(Travel_Main_Activity.this,
						R.string.hint_function, Toast.LENGTH_SHORT).show();
			}
		});

		// 国际长途资费
		long_tariff.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 29500;
				S.mainHandler.handleMessage(msg);
			}
		});

		// 国际长途优惠
		long_discount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(Travel_Main_Activity.this,
						R.string.hint_function, Toast.LENGTH_SHORT).show();
			}
		});

		// With a list already loaded, rotation starts 50 ms after creation and repeats every 3000
		// ms, faster than the 5000 ms used after a fresh fetch.
		if (S.noticeBoardList != null && S.noticeBoardList.size() > 0) {
			mTimer = new Timer();
			mTimer.schedule(timerTask, 50, 3000);
		} else {
			dialog = ProgressDialog.show(Travel_Main_Activity.this, "",
					"正在加载...", true, true);
			new Thread(runnable_NoticeBoardList).start();
		}
	}

	@Override
	protected void onResume() {
		S.context = Travel_Main_Activity.this;
		super.onResume();
	}

	@Override
	protected void onStop() {
		System.out.println("onStop");
		// mTimer is null when no non-empty list has been available, hence the check; cancelling
		// stops further code 3 messages while the screen is hidden.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
	}

	// 初始化标题栏
	private void initTitleBar() {
		// 标题
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("欢迎登录沃管家");
		// Removes all compound drawables from the shared title view.
		title.setCompoundDrawables(null, null, null, null);

		// 左标题
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// The title-bar back button and the hardware back key both send APP_HOME.
				msg.what = InterfaceMark.APP_HOME;
				S.mainHandler.handleMessage(msg);
			}
		});

		// 右标题
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; it hands the same APP_HOME message as the title-bar button
		// straight to S.mainHandler, and the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Message msg = new Message();
			msg.what = InterfaceMark.APP_HOME;
			S.mainHandler.handleMessage(msg);
		}
		return false;
	}

}
