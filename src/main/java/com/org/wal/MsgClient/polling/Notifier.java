/*
 * Builds and posts one status-bar notification per notify call, whose tap opens
 * NotificationDetailsActivity with the title, message and message id as extras. On Android 8 and
 * later it first registers the push_message channel and builds on it; older versions use the
 * builder without a channel.
 */
package com.org.wal.MsgClient.polling;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.oblatix.tiexin.R;

/**
 * 在状态栏显示推送消息，点击后打开 NotificationDetailsActivity。
 */
public class Notifier {

	private static final String LOGTAG = LogUtil.makeLogTag(Notifier.class);

	private static final String CHANNEL_ID = "push_message";

	private Context context;

	private NotificationManager notificationManager;

	public Notifier(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify(String title, String message, String id) {
		Log.d(LOGTAG, "notify()...");
		if (notificationManager == null) {
			return;
		}
		// A missing or empty title is replaced so ticker and title are never blank.
		if (title == null || title.equals("")) {
			title = "推送消息";
		}

		// 每条消息用自己的编号，几条消息可以同时留在状态栏
		int notifyId = (int) (System.currentTimeMillis() & 0x7FFFFFFF);

		Intent intent = new Intent(context, NotificationDetailsActivity.class);
		intent.putExtra("NOTIFICATION_TITLE", title);
		intent.putExtra("NOTIFICATION_MESSAGE", message);
		intent.putExtra("NOTIFICATION_ID", id);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		// Using notifyId as the request code gives each notification its own PendingIntent; with
		// one shared code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier ones.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, flags);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "推送消息",
					NotificationManager.IMPORTANCE_DEFAULT);
			// Creating a channel with an existing id does not add a duplicate, so this can run on
			// every call.
			notificationManager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.app_icon)
				.setTicker(title)
				.setContentTitle(title)
				.setContentText(message)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(contentIntent);

		notificationManager.notify(notifyId, builder.build());
	}

}
