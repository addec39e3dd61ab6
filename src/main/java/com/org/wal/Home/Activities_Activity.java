/*
 * Shows a grid of activities, either from the cached S.list_Activities or, when the cache is empty
 * or S.type is 1, from Service_Home.ActivitiesList fetched on a background thread behind a
 * progress dialog. The worker stores the result in list and posts 1 on failure or 2 on success to
 * handler, which dismisses the dialog and fills the grid or shows a toast. Tapping an item records
 * its position in S.act_position and sends 22200 to S.mainHandler; the back button and back key
 * send 10000 to return home.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.Class.Activities;
import com.org.wal.S;

import java.util.List;

public class Activities_Activity extends Activity {
	/**
	 * Written by the worker thread and read by handler only after the worker's message, which
	 * orders the two.
	 */
	private List<Activities> list;// 活动集合
	private ProgressDialog dialog = null;
	private GridView gridView;// 活动列表
	private MyAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities);

		initTitleBar();

		gridView = (GridView) findViewById(R.id.activitise_grid);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes S.list_Activities, since the adapter is always built from
				// that list.
				S.act_position = position;
				Message closeActWeb = new Message();
				closeActWeb.what = 22200;
				// Called directly, so the main handler acts before this click returns.
				S.mainHandler.handleMessage(closeActWeb);
			}
		});

		// 已有缓存数据
		if (S.list_Activities != null && S.list_Activities.size() != 0) {
			// S.type of 1 forces a fresh fetch even when a cached list exists.
			if (S.type == 1) {
				dialog = ProgressDialog.show(this, "", "加载数据...", true, true);
				new Thread(runnable).start();
			} else {
				// 直接读取缓存显示
				adapter = new MyAdapter(Activities_Activity.this,
						S.list_Activities);
				gridView.setAdapter(adapter);
			}
		} else {
			// 没有数据联网请求
			dialog = ProgressDialog.show(this, "", "加载数据...", true, true);
			new Thread(runnable).start();
		}

	}

	/** 回调函数 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed before either outcome, so the dialog never stays after a reply.
			if (dialog != null)
				dialog.dismiss();

			switch (msg.what) {
			case 1: // 连接异常
				Toast.makeText(Activities_Activity.this,
						R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2:
				// A null list is treated as a parse failure; an empty list shows "no activities"
				// and leaves the cache as it was, while a non-empty list replaces the cache.
				if (list == null) {
					Toast.makeText(Activities_Activity.this,
							R.string.Data_SAXParser, Toast.LENGTH_LONG).show();
				} else {
					if (list.size() != 0) {
						S.list_Activities = list;
						adapter = new MyAdapter(Activities_Activity.this,
								S.list_Activities);
						gridView.setAdapter(adapter);
					} else {
						Toast.makeText(Activities_Activity.this, "当前没有任何活动！",
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/** 传service参数 */
	private Runnable runnable = new Runnable() {
		public void run() {
			String versionName = S.getVersionCode(Activities_Activity.this);
			String mobileNumber = S
					.getPhoneNum_DES(Activities_Activity.this);
			// Runs off the main thread; the shared S.Exception flag, read after the call, decides
			// whether message 1 or 2 is sent.
			list = Service_Home.ActivitiesList(Activities_Activity.this,
					versionName, mobileNumber);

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

	/** onResume */
	protected void onResume() {
		S.context=this;
		super.onResume();
	}

	/** 按下物理键退出返回主界面 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int repeatCount = event.getRepeatCount();
			// Only the first key event triggers, so holding back does not send repeated home
			// messages.
			if (repeatCount == 0) {
				Back_home();
			}
		}
		return false;
	}

	/** 初始化标题栏 */
	private void initTitleBar() {
		ImageView image = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back_btn = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back_btn.setBackgroundResource(R.drawable.back);
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setEnabled(true);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Back_home();
			}
		});

		TextView title_tex = (TextView) S.Wal_Butler
				.findViewById(R.id.title_text);
		title_tex.setText("活动列表");
		title_tex.setCompoundDrawables(null, null, null, null);

		Button refresh_btn = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		// This screen has no refresh, so the shared title bar's right button is hidden and
		// disabled.
		refresh_btn.setVisibility(View.GONE);
		refresh_btn.setEnabled(false);
	}

	/** 返回首页 */
	private void Back_home() {
		Message msg = new Message();
		msg.what = 10000;
		S.mainHandler.handleMessage(msg);
	}
}
