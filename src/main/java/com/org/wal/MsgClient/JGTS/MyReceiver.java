/*
 * Handles JPush broadcasts: registration ids and plain notification arrivals are only logged,
 * while a received custom message or an opened notification becomes a TestActivity launch.
 * showMessage passes title, content and the module number from the JSON extras, and before
 * launching sets the static open flag from whether the main screen is running, for TestActivity to
 * read.
 */
package com.org.wal.MsgClient.JGTS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.org.wal.main.S;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义接收器：收到自定义消息或用户点开推送通知时，弹出 TestActivity。
 * 附加字段（JSON）里的 "number" 是要进入的模块编号。
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	/** 收到消息时主界面没有在运行：TestActivity 要先启动 conn，再由首页跳转模块 */
	public static boolean open = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		Log.d(TAG, "onReceive - " + action);

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
			// A missing extras bundle just logs a null id.
			String regId = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			// 自定义消息：SDK 不显示，由这里弹框
			if (bundle != null) {
				showMessage(context, bundle.getString(JPushInterface.EXTRA_TITLE),
						bundle.getString(JPushInterface.EXTRA_MESSAGE),
						bundle.getString(JPushInterface.EXTRA_EXTRA));
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			Log.d(TAG, "notification received");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			// 用户点开了通知
			if (bundle != null) {
				showMessage(context, bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE),
						bundle.getString(JPushInterface.EXTRA_ALERT),
						bundle.getString(JPushInterface.EXTRA_EXTRA));
			}
		}
	}

	private void showMessage(Context context, String title, String content, String extras) {
		// Nothing is shown when both title and content are empty; either one alone is enough.
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
			return;
		}
		// Set just before each launch, so it reflects the main screen's state when this message
		// arrived.
		open = !isMainRunning();

		Intent intent = new Intent(context, TestActivity.class);
		// Nulls are replaced so the activity receives strings for both fields.
		intent.putExtra("title", title == null ? "" : title);
		intent.putExtra("content", content == null ? "" : content);
		intent.putExtra("number", getNumber(extras));
		// A receiver's context is not an activity and has no task, so the launch needs a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 主界面在运行时 S.mainHandler 已经设置好，ModuleControl 可以直接跳转 */
	private static boolean isMainRunning() {
		return S.mainHandler != null && S.Wal_Butler != null && !S.Wal_Butler.isFinishing();
	}

	/** 从附加字段里取模块编号，没有时为 "" */
	private static String getNumber(String extras) {
		if (TextUtils.isEmpty(extras)) {
			return "";
		}
		try {
			JSONObject json = new JSONObject(extras);
			// Surrounding spaces are trimmed: {"number":" 12 "} gives "12"; JSON without the field
			// gives "".
			return json.optString("number", "").trim();
		} catch (JSONException e) {
			Log.d(TAG, "extras is not json: " + extras);
			return "";
		}
	}
}
