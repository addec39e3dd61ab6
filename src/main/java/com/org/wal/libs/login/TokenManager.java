/*
 * Keeps the login token in a static in-memory copy backed by the Token entry of the Wal_Token
 * preferences. getToken reads storage only while the in-memory copy is empty, and setToken updates
 * both copies. checkToken reports whether a token is missing.
 */
package com.org.wal.libs.login;

import android.content.Context;
import android.text.TextUtils;

import com.org.wal.libs.shared_prefs.CollectionsManager;
import com.org.wal.libs.tools.StringUtils;

/**
 * 相关的数据管理工具类
 * <p>
 * 1.登录令牌
 */
public class TokenManager {

	/**
	 * 共享数据文件名
	 */
	public static final String TOKEN_SHARE = "Wal_Token";

	/**
	 * 登录令牌
	 */
	private static final String SHARE_TOKEN = "Token";

	// Constructor {{
	private static TokenManager sInstance = null;

	public static synchronized TokenManager getInstance() {
		if (sInstance == null) {
			sInstance = new TokenManager();
		}
		return sInstance;
	}

	// }}

	// Interfaces {{

	/** 登录令牌 {{ */
	private static String TOKEN = "";

	public String getToken(Context context) {
		// Reads storage lazily. While the stored token is also empty, every call reads storage
		// again, and with a null context the in-memory value is returned as it is.
		if (TextUtils.isEmpty(TOKEN) && context != null) {
			CollectionsManager collect = CollectionsManager.getInstance(
					context, TOKEN_SHARE);
			TOKEN = collect.readStringData(SHARE_TOKEN);
		}
		return TOKEN;
	}

	public void setToken(Context context, String token) {
		// The in-memory copy is set before storage is written, and the context is not checked for
		// null here.
		TOKEN = token;
		CollectionsManager collect = CollectionsManager.getInstance(context,
				TOKEN_SHARE);
		collect.writeStringData(SHARE_TOKEN, token);
	}

	/**
	 * Returns true when the token is empty, meaning no token is held, and false when one is
	 * present.
	 */
	public boolean checkToken(Context context) {
		String token = getToken(context);
		if (StringUtils.isEmpty(token)) {
			return true;
		} else {
			return false;
		}
	}
	// }}

	// }}

}
