/*
 * A facade for login state. It holds the login flag and two cached user-name strings as static
 * fields, delegates token storage to TokenManager and user records to UserManager, and keeps the
 * login time in the Wal_Login preferences. setToken marks a login by storing the token, stamping
 * the time and raising the flag. cancel, logout and loginInvalid lower the flag, each with a
 * different amount of cleanup.
 */
package com.org.wal.libs.login;

import android.content.Context;

import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.libs.entity.UserInfo;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.shared_prefs.CollectionsManager;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.StringUtils;

public class LoginManager {

	private static final String TAG = "LoginManager";

	/**
	 * 共享数据文件名
	 */
	public static final String LOGIN_SHARE = "Wal_Login";

	/**
	 * 登录时间
	 */
	private static final String SHARE_LOGINTIME = "LoginTime";

	// Constructor {{
	private static LoginManager sInstance = null;

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized LoginManager getInstance() {
		if (sInstance == null) {
			sInstance = new LoginManager();
		}
		return sInstance;
	}

	// }}

	// Interfaces {{

	public boolean isLogin() {
		// The flag lives only in memory, so after a process restart it reads false, even while a
		// token is still stored, until setToken or setLoginState(true) runs.
		return state;
	}

	public void setLoginState(boolean state) {
		LoginManager.state = state;
	}

	public String getToken(Context context) {
		return TokenManager.getInstance().getToken(context);
	}

	public void setToken(Context context, String token) {
		TokenManager.getInstance().setToken(context, token);
		// Stamping a new login time makes LoginRandom.isOverStep reset its counter to 1 on its
		// next call whenever the value differs from the one it last saved.
		getInstance().setLoginTime(context, DateUtils.getDateTime());
		getInstance().setLoginState(true);
	}

	public void setLoginTime(Context context, String loginTime) {
		// With a null context the time is silently not stored.
		if (context != null) {
			CollectionsManager collect = CollectionsManager.getInstance(
					context, LOGIN_SHARE);
			collect.writeStringData(SHARE_LOGINTIME, loginTime);
		}
	}

	public String getLoginTime(Context context) {
		if (context != null) {
			CollectionsManager collect = CollectionsManager.getInstance(
					context, LOGIN_SHARE);
			return collect.readStringData(SHARE_LOGINTIME);
		} else {
			return "";
		}
	}

	public void setLoginType(Context context, String username, String password,
			boolean isRemember, boolean isAuto) {
		if (context != null) {
			UserManager.getInstance().setLoginType(context, username, password,
					isRemember, isAuto);
		}
	}

	public void setAutoLogin(Context context, boolean isAuto) {
		if (context != null) {
			UserManager.getInstance().setAutoLogin(context, isAuto);
		}
	}

	/**
	 * Returns null for a null context without asking UserManager.
	 */
	public UserInfo getCurrentUserInfo(Context context) {
		if (context == null) {
			return null;
		}
		return UserManager.getInstance().getCurrentUserInfo(context);
	}

	public UserInfo getLastUserInfo(Context context) {
		if (context == null) {
			return null;
		}
		return UserManager.getInstance().getLastUserInfo(context);
	}

	public void setAutoPhoneNum(Context context, String phoneNum) {
		if (context != null) {
			UserManager.getInstance().setAutoPhoneNum(context, phoneNum);
		}
	}

	public String getAutoPhoneNum(Context context) {
		if (context == null) {
			return null;
		}
		return UserManager.getInstance().getAutoPhoneNum(context);
	}

	public void clearCacheUser() {
		// Clearing both caches makes the next getPhoneNum or getPhoneNum_DES call reload from
		// UserManager.
		userName = null;
		userName_DES = null;
	}

	/**
	 * 取消登陆
	 * 
	 * @param context
	 */
	public void cancel(Context context) {
		// The flag is cleared even when the context is null. Only with a context are the cached
		// names dropped, the stored login type reset to empty credentials with remember and auto
		// login off, and the auto phone number cleared.
		getInstance().setLoginState(false);
		if (context != null) {
			getInstance().clearUserInfo(context);
			getInstance().setLoginType(context, "", "", false, false);
			UserManager.getInstance().setAutoPhoneNum(context, null);
		}
	}
	
	/**
	 * 用户注销
	 * 
	 * @param context
	 */
	public void logout(Context context) {
		// Only lowers the flag. The stored token, the cached names and the user records are left
		// in place, so getPhoneNum still returns the previous user.
		getInstance().setLoginState(false);
	}

	/**
	 * 登陆失效
	 * 
	 * @param context
	 */
	public void loginInvalid(Context context) {
		getInstance().setLoginState(false);
		// The context is not checked here, but setLoginType skips the call when it is null.
		// Remember is kept true while auto login is turned off.
		getInstance().setLoginType(context, null, "", true, false);
	}

	/**
	 * Drops only the in-memory names. The context is not used, and the stored records are
	 * untouched.
	 */
	public void clearUserInfo(Context context) {
		clearCacheUser();
	}

	/** 判断是否登录 {{ */
	public static boolean state = false;

	// }}

	/**
	 * 获取当前版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionCode(Context context) {
		return PhoneConfig.getVersionCode(context);
	}

	/**
	 * 获得设备的IMEI Code
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEICode(Context context) {
		return PhoneConfig.getIMEICode(context);
	}

	/** 各个接口所使用的用户名 {{ */
	// 用户名
	private static String userName = null;
	/**
	 * Static cache of the encrypted name. Both caches are shared by every caller, and only
	 * clearCacheUser resets them.
	 */
	private static String userName_DES = null;

	public String getPhoneNum(Context context) {
		// A non-empty cached value wins. Otherwise, when a context is given, the value is read
		// from the current UserInfo: userName for a hand login and getNetLogin for an auto login.
		// Any other login type leaves the cache as it was. With a null context the cache is
		// returned as it stands, possibly null.
		if (StringUtils.isEmpty(userName) && context != null) {
			UserInfo info = UserManager.getInstance().getCurrentUserInfo(
					context);
			if (info != null) {
				if (UserManager.LOGIN_TYPE_HAND.equals(info.getLoginType())) {
					userName = info.getUserName();
				} else if (UserManager.LOGIN_TYPE_AUTO.equals(info.getLoginType())) {
					userName = info.getNetLogin();
				}
			}
			DebugLog.d(TAG, "====userName===== " + userName);
			return userName;
		} else {
			return userName;
		}
	}

	public String getPhoneNum_DES(Context context) {
		// Refills the plain userName cache as a side effect, using the same login-type choice as
		// getPhoneNum.
		if (StringUtils.isEmpty(userName_DES) && context != null) {
			UserInfo info = UserManager.getInstance().getCurrentUserInfo(
					context);
			if (info != null) {
				if (UserManager.LOGIN_TYPE_HAND.equals(info.getLoginType())) {
					userName = info.getUserName();
				} else if (UserManager.LOGIN_TYPE_AUTO.equals(info.getLoginType())) {
					userName = info.getNetLogin();
				}
			}
			// Encrypts whatever userName now holds with the key from KeyManager.getKey1. If the
			// record gave no name, that can be a value cached earlier.
			userName_DES = DES.encryptDES(userName,
					KeyManager.getKey1(context));
			DebugLog.d(TAG, "====userName_DES===== " + userName_DES);
			return userName_DES;
		} else {
			return userName_DES;
		}
	}
	// }}

}
