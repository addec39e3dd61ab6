/*
 * Polls every two seconds whether the app's own process is the foreground process and reacts to
 * the moment it stops being so. checkRunnable compares the current state with wasForeground; on a
 * foreground-to-background change it consumes one of two skip flags, the static appWeb or the
 * stored KEYCODE_HOME record, and otherwise shows a warning toast. onStartCommand restarts the
 * polling cycle and onDestroy stops it.
 */
package com.org.wal.Hijacking;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.org.wal.main.S;

import java.util.List;

/**
 * 防界面劫持：程序不是因用户按HOME键或主动打开浏览器而转入后台时，提示用户
 */
public class AppStatusService extends Service {

	/** 主动打开外部浏览器前置为true，此次转入后台不提示 */
	public static boolean appWeb = false;

	private static final long INTERVAL = 2000;

	private Handler handler = new Handler();
	private boolean wasForeground = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing the pending check first keeps repeated start commands from running several
		// polling loops at once.
		handler.removeCallbacks(checkRunnable);
		wasForeground = isAppOnForeground();
		handler.postDelayed(checkRunnable, INTERVAL);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(checkRunnable);
		super.onDestroy();
	}

	private Runnable checkRunnable = new Runnable() {
		@Override
		public void run() {
			boolean foreground = isAppOnForeground();
			if (wasForeground && !foreground) {
				if (appWeb) {
					appWeb = false;
				} else if ("true".equals(S.getRecordData_String("KEYCODE_HOME", AppStatusService.this))) {
					S.setRecordData_String("KEYCODE_HOME", "false", AppStatusService.this);
				} else {
					Toast.makeText(AppStatusService.this, "程序已转入后台运行，请注意当前界面是否安全",
							Toast.LENGTH_LONG).show();
				}
			}
			wasForeground = foreground;
			handler.postDelayed(this, INTERVAL);
		}
	};

	/**
	 * Returns true only if a running process named exactly like the package has foreground
	 * importance; a missing manager or process list counts as background.
	 */
	private boolean isAppOnForeground() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = getPackageName();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (packageName.equals(info.processName)
					&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
