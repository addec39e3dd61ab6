/*
 * Reports whether NotificationService2 is running by comparing class names in ActivityManager's
 * running-service list. A missing context, manager or list counts as not running.
 */
package com.org.wal.libs.tools;

import android.app.ActivityManager;
import android.content.Context;

import com.org.wal.MsgClient.polling.NotificationService2;

import java.util.List;

public class ServiceUtils {

	/**
	 * 消息轮询服务是否在运行
	 */
	public static boolean isServiceRunning(Context context) {
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningServiceInfo> services = am
				.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		String name = NotificationService2.class.getName();
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service != null && name.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
