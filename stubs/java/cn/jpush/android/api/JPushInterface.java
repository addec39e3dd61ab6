// Stand-in for the JPush SDK (a push service that can't be had here): a kept registration and on/off state.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Registers this install once with a random id and keeps whether push is stopped; no message ever arrives.
 */
public class JPushInterface {

	// The broadcasts a push receiver listens for, and the extras they carry (MsgClient/JGTS/MyReceiver reads them).
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static final String PREFS = "jpush_stand_in";
	private static boolean debugMode;
	private static boolean initialised;

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** Registers this install: the first time, it gets a new registration id, kept across runs. */
	public static void init(Context context) {
		SharedPreferences prefs = prefs(context);
		if (prefs.getString("registrationId", "").length() == 0)
			prefs.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).commit();
		initialised = true;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("stopped", false).commit();
	}

	/** Connected once init has run in this process, unless push was stopped. */
	public static boolean getConnectionState(Context context) {
		return initialised && !prefs(context).getBoolean("stopped", false);
	}

	/** The id init gave this install, or "" before it ever ran. */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString("registrationId", "");
	}
}
