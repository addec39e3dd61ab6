/*
 * A test screen on the login layout. Its getcode button starts the polling NotificationService2
 * and its login button stops it. ServiceUtils.isServiceRunning is checked before either click and
 * after each, but its result is never used here.
 */
package com.org.wal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.oblatix.tiexin.R;
import com.org.wal.MsgClient.polling.NotificationService2;
import com.org.wal.libs.tools.ServiceUtils;

public class ServiceTest_Activity extends Activity {
	private Button getcode;
	private Button login;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		getcode = (Button) findViewById(R.id.getcode);
		login = (Button) findViewById(R.id.login);

		getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent service = new Intent(ServiceTest_Activity.this,
						NotificationService2.class);
				startService(service);
				System.out.println("启动服务后.....");
				ServiceUtils.isServiceRunning(ServiceTest_Activity.this);
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent service = new Intent(ServiceTest_Activity.this,
						NotificationService2.class);
				stopService(service);
				System.out.println("停止服务后.....");
				ServiceUtils.isServiceRunning(ServiceTest_Activity.this);
			}
		});
		
		System.out.println("启动服务前.....");
		ServiceUtils.isServiceRunning(ServiceTest_Activity.this);
	}

	// 返回键退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			// System.exit(0) after finish ends the whole process, taking everything else running
			// in the app's process with it.
			System.exit(0);
		}
		return false;
	}

}
