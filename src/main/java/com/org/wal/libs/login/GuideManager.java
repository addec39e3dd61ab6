/*
 * A lazily created singleton that reads and writes one boolean, the AppGuide entry in the
 * Wal_Guide preferences, through CollectionsManager.
 */
package com.org.wal.libs.login;

import android.content.Context;

import com.org.wal.libs.shared_prefs.CollectionsManager;

public class GuideManager {

	/**
	 * 共享数据文件名
	 */
	public static final String GUIDE_SHARE = "Wal_Guide";
	
	/**
	 * 是否引导
	 */
	private static final String SHARE_APPGUIDE = "AppGuide";
	
	// Constructor {{
	private static GuideManager sInstance = null;
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized GuideManager getInstance() {
		if (sInstance == null) {
			sInstance = new GuideManager();
		}
		return sInstance;
	}

	// }}
	
	
    /**
	 * 读取保存的引导标记(context为null时返回false)
	 */
	public boolean getAppGuide(Context context) {
		if (context != null) {
			CollectionsManager collect = CollectionsManager.getInstance(
					context, GUIDE_SHARE);
			return collect.readBooleanData(SHARE_APPGUIDE);
		}
		return false;
	}

	/**
	 * Unlike getAppGuide, this method does not check the context for null before using it.
	 */
	public void setAppGuide(Context context, boolean isGuide) {
		CollectionsManager collect = CollectionsManager.getInstance(context,
				GUIDE_SHARE);
		collect.writeBooleanData(SHARE_APPGUIDE, isGuide);
	}

	/**
	 * Returns the inverse of getAppGuide. It also returns true for a null context, because
	 * getAppGuide then returns false.
	 */
	public boolean isGuide(Context context) {
		boolean flag = getAppGuide(context);
		if (!flag) {
			return true;
		} else {
			return false;
		}
	}
	
}
