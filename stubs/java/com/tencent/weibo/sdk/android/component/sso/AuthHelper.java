// Stand-in for the Tencent weibo SDK (a sign-in and share service that can't be had here): sign-in answers.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.api.util.Util;

import java.nio.charset.Charset;
import java.util.Properties;
import java.util.UUID;

/**
 * auth() answers the registered listener on the main thread: a fresh token for the account ACCOUNT_NAME of the
 * settings when the app key and secret registered are those of the settings (Util.getConfig()), onAuthFail
 * otherwise.
 */
public class AuthHelper {

	/** How long a token lasts, in seconds (seven days). */
	private static final long TOKEN_LIFETIME = 7 * 24 * 3600L;
	/** The onAuthFail code for an app key or secret that is not the registered one. */
	private static final int ERROR_APP_KEY = -1;

	private static OnAuthListener listener;
	private static long appId;
	private static String appSecret;

	public static void register(Context context, long appId, String appSecret, OnAuthListener listener) {
		AuthHelper.appId = appId;
		AuthHelper.appSecret = appSecret;
		AuthHelper.listener = listener;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	public static void auth(Context context, String unused) {
		final OnAuthListener l = listener;
		final long id = appId;
		final String secret = appSecret;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l == null)
					return;
				Properties config = Util.getConfig();
				if (!String.valueOf(id).equals(config.getProperty("APP_KEY"))
						|| secret == null || !secret.equals(config.getProperty("APP_KEY_SEC"))) {
					l.onAuthFail(ERROR_APP_KEY, "app key or secret not registered");
					return;
				}
				String name = config.getProperty("ACCOUNT_NAME", "");
				WeiboToken token = new WeiboToken();
				token.accessToken = UUID.randomUUID().toString().replace("-", "");
				token.expiresIn = TOKEN_LIFETIME;
				// The same account signed in to the same app always has the same open id.
				token.openID = UUID.nameUUIDFromBytes((id + "/" + name).getBytes(Charset.forName("UTF-8")))
						.toString().replace("-", "").toUpperCase();
				l.onAuthPassed(name, token);
			}
		});
	}
}
