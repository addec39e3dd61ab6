/*
 * Keeps a push-notification state string and an IP string in the shared-preferences store named by
 * PUSH_SHARE, through one lazily created instance. Each accessor asks CollectionsManager for that
 * store on every call; with a null context, setters write nothing and getters return an empty
 * string.
 */
package com.org.wal.libs.push;

import android.content.Context;

import com.org.wal.libs.shared_prefs.CollectionsManager;

public class PushManager
{
	public static final String PUSH_SHARE = "Wal_Push";

	private final static String SHARE_PUSH_STATE = "PushState";
	private final static String SHARE_PUSH_IP = "PushIP";
	/**
	 * Built on the first getInstance call; the synchronized method keeps two threads from creating
	 * separate instances.
	 */
	private static PushManager sInstance = null;

	public static synchronized PushManager getInstance()
	{
		if (null == sInstance) {
			sInstance = new PushManager();
		}

		return sInstance;
	}

	public void setPnState(String state, Context context)
	{
		if (context != null) {
			CollectionsManager.getInstance(context, PUSH_SHARE).writeStringData(SHARE_PUSH_STATE, state);
		}
	}

	public String getPnState(Context context)
	{
		if (context != null) {
			return CollectionsManager.getInstance(context, PUSH_SHARE).readStringData(SHARE_PUSH_STATE);
		}

		return "";
	}

	public void setPnIP(String IP, Context context)
	{
		if (context != null) {
			CollectionsManager.getInstance(context, PUSH_SHARE).writeStringData(SHARE_PUSH_IP, IP);
		}
	}

	/**
	 * Reads the SHARE_PUSH_IP key, so it returns what setPnIP last stored.
	 */
	public String getPnId(Context context)
	{
		if (context != null) {
			return CollectionsManager.getInstance(context, PUSH_SHARE).readStringData(SHARE_PUSH_IP);
		}

		return "";
	}
}
