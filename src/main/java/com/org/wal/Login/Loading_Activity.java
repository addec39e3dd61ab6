/*
 * Shows a full-screen splash image and then routes onward through a Handler that runs on the main
 * thread. With no network, a dialog's button closes the activity; otherwise message 1 is posted.
 * Message 1 reads the guide flag and sets S.isEffective from phoneNum. If S.Exception is set or
 * phoneNum is not 11 characters long, it schedules the timer task, which posts message 2 after two
 * seconds. Message 2 opens GuideActivity on a first launch and Login_Activity otherwise, while
 * message 4 chooses between GuideActivity and Wal_ButlerActivity. The runnable fills phoneNum from
 * a server response and always posts message 1.
 */
package com.org.wal.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.libs.login.GuideManager;
import com.org.wal.libs.network.HTTP_URL;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.main.S;
import com.org.wal.main.Wal_ButlerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

public class Loading_Activity extends Activity {
	private ImageView loading_image;

	/**
	 * Starts empty, so message 1 sent straight from onCreate sees length 0, marks S.isEffective
	 * false and schedules the timer.
	 */
	private String phoneNum = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loading_image = (ImageView) findViewById(R.id.loading_image);
		loading_image.setImageResource(R.drawable.loading_icon_1280);

		if (!HttpUtils.isNetworkAvailable(Loading_Activity.this)) {
			new AlertDialog.Builder(Loading_Activity.this).setTitle("网络连接异常").setMessage("\n请先确定是否连接正常··\n").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Loading_Activity.this.finish();
				}
			}).show();
		} else {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages are handled there.
	 * Its fields carry isNew and timer from message 1 to messages 2 and 4.
	 */
	private Handler handler = new Handler() {

		private boolean isNew;
		private SharedPreferences preferences;
		private SharedPreferences.Editor editor;
		private int time = 2000;
		private Timer timer;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				preferences = Loading_Activity.this.getSharedPreferences("AppGuide", MODE_PRIVATE);
				editor = preferences.edit();
				// Until the guide has been seen (GuideManager, which GuideActivity sets) this counts
				// as a first launch and routes to GuideActivity.
				isNew = GuideManager.getInstance().isGuide(Loading_Activity.this);
				editor.commit();

				if (S.Exception) {
					Toast.makeText(Loading_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
					// Timer(true) runs on a daemon thread. The single task field can be scheduled
					// only once, so message 1 must schedule it at most once per activity instance.
					timer = new Timer(true);
					timer.schedule(task, time);
				} else {
					if (phoneNum != null) {
						if (phoneNum.length() == 11) {
							S.isEffective = true;
						} else {
							S.isEffective = false;
							timer = new Timer(true);
							timer.schedule(task, time);
						}
					} else {
						S.isEffective = false;
						timer = new Timer(true);
						timer.schedule(task, time);
					}
				}
				break;
			case 2:
				// timer stays null when message 1 took the 11-character path and scheduled
				// nothing.
				if (timer != null) {
					timer.cancel();
				}
				if (isNew) {
					Intent intent = new Intent(Loading_Activity.this, GuideActivity.class);
					startActivity(intent);
					Loading_Activity.this.finish();
				} else {
					Intent intent = new Intent(Loading_Activity.this, Login_Activity.class);
					startActivity(intent);
					Loading_Activity.this.finish();
				}
				break;
			case 3:
				Toast.makeText(Loading_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 4:
				if (isNew) {
					Intent intent = new Intent(Loading_Activity.this, GuideActivity.class);
					startActivity(intent);
					Loading_Activity.this.finish();
				} else {
					Intent intent = new Intent(Loading_Activity.this, Wal_ButlerActivity.class);
					startActivity(intent);
					Loading_Activity.this.finish();
				}
				break;
			}
		}
	};

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {

			try {
				URL url = new URL(HTTP_URL.Server_SP + "PhoneNumSsNew" + "/");
				URLConnection conn = url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.connect();

				// Each line overwrites phoneNum, so only the last line of the response is kept; an
				// empty body leaves the previous value.
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String string = null;

				while ((string = bufferedReader.readLine()) != null) {
					phoneNum = string;
				}
				S.Exception = false;
			} catch (IOException e) {
				S.Exception = true;
				e.printStackTrace();
			} finally {
				// Posts message 1 after success or an IOException alike, handing the result back
				// to the main thread.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}

		}
	};
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return false;
		}

		return false;
	}

}
