/*
 * Shows a pushed notification's title and message in a full-screen dialog layout, taken from the
 * NOTIFICATION_TITLE, NOTIFICATION_MESSAGE and NOTIFICATION_ID intent extras. The enter button
 * first checks for a stored 11-character phone number and sends the user to conn if there is none.
 * Otherwise it maps the numeric id either to a message code handed to S.mainHandler or to a direct
 * activity launch, finishing this screen in each mapped case. The exit button just closes the
 * screen. createView builds an alternative layout in code whose OK button opens Login_Activity
 * unless isRunningForeground reports this app's package on top.
 */
package com.org.wal.MsgClient_2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.conn;
import com.org.wal.Login.Login_Activity;
import com.org.wal.Lottery.Lottery_Main_Activity;
import com.org.wal.Prizes.Prize_Main_Activity;
import com.org.wal.S;
import com.org.wal.Wal_ButlerActivity;

import java.util.HashMap;

/**
 * This class is to show the notification details.
 * 
 */
public class NotificationDetailsActivity extends Activity {

	/**
	 * The tag is "Androidpn_" plus the simple class name, built by LogUtil.
	 */
	private static final String LOGTAG = LogUtil
			.makeLogTag(NotificationDetailsActivity.class);

	private String notificationTitle;
	private String notificationMessage;
	private String notificationId;

	private HashMap<String, Object> map;

	private TextView title_text;
	private TextView content_text;
	private Button btn_into;
	private Button btn_exit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fields stay null when there is no intent; the checks below treat null the same as an
		// empty string.
		Intent intent = getIntent();
		if (intent != null) {
			notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
			notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
			notificationId = intent.getStringExtra("NOTIFICATION_ID");
		}

		Log.d(LOGTAG, "notificationTitle = " + notificationTitle);
		Log.d(LOGTAG, "notificationMessage = " + notificationMessage);
		Log.d(LOGTAG, "notificationId = " + notificationId);

		Window window = this.getWindow();
		// Title removal must be requested before setContentView, which Android enforces by
		// throwing once content is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_msg);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// View 控件找到
		title_text = (TextView) findViewById(R.id.title_text);
		// A missing or empty title falls back to a fixed default string.
		if (notificationTitle != null && !notificationTitle.equals("")) {
			title_text.setText(notificationTitle);
		} else {
			title_text.setText("推送消息");
		}

		content_text = (TextView) findViewById(R.id.content_text);
		if (notificationMessage != null && !notificationMessage.equals("")) {
			content_text.setText(notificationMessage);
		} else {
			// An empty message still fills the text and wires the buttons below; finish only takes
			// effect after onCreate returns, so the screen closes without being used.
			content_text.setText("空消息");
			finish();
		}

		btn_into = (Button) findViewById(R.id.btn_into);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		// Without an id the enter button is disabled and restyled, so its click handler never runs
		// with a null or empty id.
		if(notificationId == null || notificationId.equals("")){
			btn_into.setEnabled(false);
			btn_into.setBackgroundResource(R.drawable.btn_background2);
		}
		btn_into.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String PhoneNum = S
						.getPhoneNum(NotificationDetailsActivity.this);
				// Any stored number that is not exactly 11 characters counts as unregistered.
				if (PhoneNum == null || PhoneNum.equals("")
						|| PhoneNum.length() != 11) {

					// 用户还没有进行注册操作
					Intent intent = new Intent(
							NotificationDetailsActivity.this, conn.class);
					NotificationDetailsActivity.this.startActivity(intent);
					NotificationDetailsActivity.this.finish();
					return;
				}

				// Ids reaching here are non-empty; a non-numeric id makes parseInt throw
				// NumberFormatException out of the click handler.
				int id = Integer.parseInt(notificationId);
				Message msg;
				// Each known id either sends a message code to S.mainHandler or starts an
				// activity; unknown ids fall to default and leave this screen open.
				switch (id) {
				case 500:
					msg = new Message();
					msg.what = 17000;
					// handleMessage is called directly, so the handler's work runs synchronously
					// on this UI thread before finish, not through the message queue.
					S.mainHandler.handleMessage(msg);

					NotificationDetailsActivity.this.finish();
					break;

				case 900:
					msg = new Message();
					msg.what = 18000;
					S.mainHandler.handleMessage(msg);

					NotificationDetailsActivity.this.finish();
					break;

				case 800:
					// SERVICE_MENU is set before handleMessage runs, so it is already "1" during
					// that synchronous call.
					Wal_ButlerActivity.SERVICE_MENU = "1";
					msg = new Message();
					msg.what = 15000;
					S.mainHandler.handleMessage(msg);

					NotificationDetailsActivity.this.finish();
					break;

				case 100:
					msg = new Message();
					msg.what = 10100;
					S.mainHandler.handleMessage(msg);

					NotificationDetailsActivity.this.finish();
					break;

				// Ids 1200 and 2301 open their activities directly instead of going through
				// S.mainHandler.
				case 1200:// 抽奖功能。
					Intent intent_Lottery = new Intent(
							NotificationDetailsActivity.this,
							Lottery_Main_Activity.class);
					NotificationDetailsActivity.this
							.startActivity(intent_Lottery);

					NotificationDetailsActivity.this.finish();
					break;
				
				case 201:
					msg = new Message();
					msg.what = 16000;
					S.mainHandler.handleMessage(msg);

					NotificationDetailsActivity.this.finish();
					break;

				case 1300:
					msg = new Message();
					msg.what = 21000;
					S.mainHandler.handleMessage(msg);

					NotificationDetailsActivity.this.finish();
					break;

				case 2301:
					Intent intent_Prize = new Intent(
							NotificationDetailsActivity.this,
							Prize_Main_Activity.class);
					NotificationDetailsActivity.this
							.startActivity(intent_Prize);

					NotificationDetailsActivity.this.finish();
					break;

				case 1400:
					msg = new Message();
					msg.what = 22100;
					S.mainHandler.handleMessage(msg);

					NotificationDetailsActivity.this.finish();
					break;
					
				case 1600:
					msg = new Message();
					msg.what = 14000;
					S.mainHandler.handleMessage(msg);

					NotificationDetailsActivity.this.finish();
					break;

				default:
					break;
				}
			}
		});

		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationDetailsActivity.this.finish();
			}
		});
	}

	/**
	 * Builds the same title, message and button layout in code: a bold centred 18sp title, a
	 * centred 14sp body 300px wide, and a centred OK button below, all inside a light grey
	 * vertical LinearLayout.
	 */
	private View createView(String title, String message) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundColor(Color.rgb(238, 238, 238));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(linearLayoutParams);

		TextView textTitle = new TextView(this);
		textTitle.setText(title);
		textTitle.setTextSize(18);
		textTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		textTitle.setTextColor(Color.BLACK);
		textTitle.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.setMargins(30, 30, 30, 0);
		textTitle.setLayoutParams(titleLayoutParams);

		linearLayout.addView(textTitle);

		TextView textDetails = new TextView(this);
		textDetails.setText(message);
		textDetails.setTextSize(14);
		textDetails.setTextColor(Color.rgb(51, 51, 51));
		textDetails.setGravity(Gravity.CENTER);
		textDetails.setWidth(300);
		LinearLayout.LayoutParams detailsLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		detailsLayoutParams.setMargins(30, 10, 30, 20);
		textDetails.setLayoutParams(detailsLayoutParams);

		linearLayout.addView(textDetails);

		Button okButton = new Button(this);
		okButton.setText("Ok");
		okButton.setWidth(100);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent().setClass(
						NotificationDetailsActivity.this, Login_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// Login_Activity is opened only when isRunningForeground reports false for
				// S.Wal_Butler; the screen finishes either way.
				if (!isRunningForeground(S.Wal_Butler)) {
					NotificationDetailsActivity.this.startActivity(intent);
				}

				NotificationDetailsActivity.this.finish();
			}
		});

		LinearLayout innerLayout = new LinearLayout(this);
		innerLayout.setGravity(Gravity.CENTER);
		innerLayout.addView(okButton);

		linearLayout.addView(innerLayout);

		return linearLayout;
	}

	/**
	 * Compares the package of the top activity in the most recent running task with this app's
	 * package name.
	 */
	private boolean isRunningForeground(Context context) {
		boolean isRunningForeground = false;
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Any exception, such as an empty task list making get(0) fail, is caught and leaves
			// the result false.
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			String currentPackageName = cn.getPackageName();
			if (!TextUtils.isEmpty(currentPackageName)
					&& currentPackageName.equals(getPackageName())) {
				isRunningForeground = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isRunningForeground;
	}

}
