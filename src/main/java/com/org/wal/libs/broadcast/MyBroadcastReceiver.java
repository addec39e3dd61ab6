/*
 * Keeps NotificationService2 in line with the push-notification state stored through PushManager.
 * If no state is stored, it records "true" and starts the service. For "true", it starts the
 * service only if ServiceUtils reports it is not running. Any other value stops the service if it
 * is running.
 */
package com.org.wal.libs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.org.wal.MsgClient.polling.NotificationService2;
import com.org.wal.libs.push.PushManager;
import com.org.wal.libs.tools.ServiceUtils;

public class MyBroadcastReceiver extends BroadcastReceiver {
	private String state;

	@Override
	public void onReceive(Context context, Intent intent) {
		state = PushManager.getInstance().getPnState(context);
		// A null or empty state is treated as first use. Notifications are switched on and the
		// service is started without checking whether it is already running.
		if (state == null || state.equals("")) {
			PushManager.getInstance().setPnState("true", context);
			Intent i = new Intent(context, NotificationService2.class);
			context.startService(i);
		} else if (state != null && state.equals("true")) {
			if (!ServiceUtils.isServiceRunning(context)) {
				Intent i = new Intent(context, NotificationService2.class);
				context.startService(i);
			}
		} else {
			// This branch covers any stored value other than "true", for example "false".
			if (ServiceUtils.isServiceRunning(context)) {
				Intent i = new Intent(context, NotificationService2.class);
				context.stopService(i);
			}
		}
	}
}
