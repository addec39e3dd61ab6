/*
 * Counts isOverStep calls within one login session and reports when the count passes 10. The
 * counter and the login time it belongs to are stored in the Wal_Random preferences. Whenever the
 * stored time is empty or differs from LoginManager's current login time, the count restarts at 1.
 */
package com.org.wal.libs.login;

import android.content.Context;

import com.org.wal.libs.shared_prefs.CollectionsManager;
import com.org.wal.libs.tools.StringUtils;

public class LoginRandom {
	/**
	 * 共享数据文件名
	 */
	public static final String RANDOM_SHARE = "Wal_Random";

	/**
	 * 计数所对应的登录时间及次数
	 */
	private static final String SHARE_TIME = "RandomTime";

	private static final String SHARE_NUM = "RandomNum";

	// Constructor {{
	private static LoginRandom sInstance = null;

	public static synchronized LoginRandom getInstance() {
		if (sInstance == null) {
			sInstance = new LoginRandom();
		}
		return sInstance;
	}

	// }}

	// Interfaces {{

	public static boolean isOverStep(Context context) {
		// Uses the login time that LoginManager.setToken stamps as the session key, so a new login
		// starts a fresh count.
		String loginTime = LoginManager.getInstance().getLoginTime(context);
		String randomTime = getInstance().getRandomTime(context);
		if (StringUtils.isEmpty(randomTime)) {
			// The first call for a session records the time, sets the count to 1 and does not
			// count as over the limit.
			getInstance().setRandomTime(context, loginTime);
			getInstance().setRandomNum(context, 1);
			return false;
		} else if (!randomTime.equals(loginTime)) {
			getInstance().setRandomTime(context, loginTime);
			getInstance().setRandomNum(context, 1);
			return false;
		} else {
			// Worked example: the reset call sets the count to 1, and the next ten calls raise it
			// from 1 to 11 while returning false. The twelfth call reads 11 and returns true, and
			// every later call does the same until the login time changes.
			int num = getInstance().getRandomNum(context);
			// Once the count is past the limit it is no longer increased, so it stays at 11.
			if (num > 10) {
				return true;
			} else {
				getInstance().setRandomNum(context, num + 1);
				return false;
			}
		}

	}

	public void setRandomTime(Context context, String randomTime) {
		if (context != null) {
			CollectionsManager collect = CollectionsManager.getInstance(
					context, RANDOM_SHARE);
			collect.writeStringData(SHARE_TIME, randomTime);
		}
	}

	public String getRandomTime(Context context) {
		if (context != null) {
			CollectionsManager collect = CollectionsManager.getInstance(
					context, RANDOM_SHARE);
			return collect.readStringData(SHARE_TIME);
		} else {
			return "";
		}
	}

	public void setRandomNum(Context context, int num) {
		if (context != null) {
			CollectionsManager collect = CollectionsManager.getInstance(
					context, RANDOM_SHARE);
			collect.writeIntegerData(SHARE_NUM, num);
		}
	}

	/**
	 * Returns 0 for a null context. Otherwise the stored count is read as text and converted by
	 * StringUtils.parseInt.
	 */
	public int getRandomNum(Context context) {
		if (context != null) {
			CollectionsManager collect = CollectionsManager.getInstance(
					context, RANDOM_SHARE);
			return StringUtils.parseInt(collect.readStringData(SHARE_NUM));
		}
		return 0;
	}

}
