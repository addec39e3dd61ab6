/*
 * Static SDK entry point. Initialization registers a package-added receiver on the application
 * context and stores the monitor listener. It also uploads device info when at least seven days
 * have passed since the "LastTime" preference. cancellationApplication unregisters the receiver
 * and sets VirusFlag, which lets a later initialization run again even though Initflag is already
 * true.
 */
package com.evberia.mobileguard;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.evberia.mobileguard.module.virus.MonitorListener;
import com.evberia.mobileguard.net.CloudClient;
import com.evberia.mobileguard.service.IntallAppReceiver;

import org.json.JSONException;

/**
 * sdk 入口
 * 
 */

public class VirusSdkApplication {
	private static Boolean Initflag = false; // 是否初始化
	private static Context contexts;
	private static IntallAppReceiver Receiver =new IntallAppReceiver();
	public static Boolean VirusFlag= false;
	static SharedPreferences preferences;
	public static MonitorListener monitorConfigListener;

	private static void UserCloud(Context context) {// 这里传入的是认为appLication或Activitity的上下文
		try {
			CloudClient cClient = CloudClient.getInstance(context);
			LastTimeRecorder lastTimeRecorder = new LastTimeRecorder();
			cClient.uploadDeviceInfo(lastTimeRecorder);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	//取消监听
	public static void cancellationApplication(){
		// VirusFlag prevents unregistering twice. An unregister failure is only logged; this
		// includes the null-pointer failure when no initialization ever set contexts.
		if(!VirusFlag){
			VirusFlag=true;
			try {
				contexts.unregisterReceiver(Receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param monitorListener
	 */
	public static void initVirusSdkApplication(Context context,
			MonitorListener monitorListener) {
		// Runs on the first call, or again after cancellationApplication has set VirusFlag; any
		// other repeated call does nothing.
		if (!Initflag||VirusFlag) {
            contexts = context.getApplicationContext();
            monitorConfigListener = monitorListener;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.setPriority(Integer.MAX_VALUE);
            filter.addDataScheme("package");
            contexts.registerReceiver(Receiver, filter);
            VirusFlag=false;

			Long lastTime;
			preferences = context.getSharedPreferences("VirusSdk", Context.MODE_PRIVATE);
			lastTime = preferences.getLong("LastTime", 0l);

			// 3600 × 1000 × 24 × 7 = 604800000 ms, or seven days. A missing preference reads as 0,
			// which qualifies for an upload.
			if (System.currentTimeMillis() - lastTime >= 3600l * 1000l * 24l * 7l) {// 时间标记
				if (CloudClient.isNetworkAvailable(context)) {// 如果网络可用
					UserCloud(context);
				}
			}
			Initflag = true;
		}

	}
}
