/*
 * Decides whether a login log should be submitted. It compares the value stored under LogTime in
 * the Wal_LoginLog preferences with the current DateUtils.getDateTime value.
 */
package com.org.wal.libs.login;

import android.content.Context;

import com.org.wal.libs.shared_prefs.CollectionsManager;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;

/**
 * 判断是否需要提交用户登陆日志
 */
public class LoginLog {

	/**
	 * 共享数据文件名
	 */
	public static final String LOGINLOG_SHARE = "Wal_LoginLog";

	/**
	 * 上次提交日志的日期
	 */
	private static final String SHARE_LOGTIME = "LogTime";

	// Constructor {{
	private static LoginLog sInstance = null;

	public static synchronized LoginLog getInstance() {
		if (sInstance == null) {
			sInstance = new LoginLog();
		}
		return sInstance;
	}

	// }}

	// Interfaces {{

	public void setDateTime(Context context, String datetime) {
		if (context != null) {
			CollectionsManager collect = CollectionsManager.getInstance(
					context, LOGINLOG_SHARE);
			collect.writeStringData(SHARE_LOGTIME, datetime);
		}
	}

	public String getSaveDateTime(Context cotext) {
		// A null context yields "", which isSubmit treats as empty and answers with true.
		if (cotext == null) {
			return "";
		}
		CollectionsManager collect = CollectionsManager.getInstance(cotext,
				LOGINLOG_SHARE);
		return collect.readStringData(SHARE_LOGTIME);
	}

	/**
	 * Only reads the stored value. It keeps returning true until setDateTime stores the current
	 * value, and returns false while that stored value still matches.
	 */
	public static boolean isSubmit(Context context) {
		String nowTime = DateUtils.getDateTime();
		String saveTime = getInstance().getSaveDateTime(context);
		if (StringUtils.isEmpty(saveTime)) {
			return true;
		} else if (saveTime != null && !saveTime.equals(nowTime)) {
			return true;
		} else {
			return false;
		}
	}

}
