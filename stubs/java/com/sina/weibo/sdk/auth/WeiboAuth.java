// Stand-in for the Sina weibo SDK (a sign-in and share service that can't be had here): the web sign-in.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * The web sign-in; it answers on the main thread with a fresh token for this app key (access_token, expires_in,
 * uid), or an exception without a key.
 */
public class WeiboAuth {

	/** How long a token lasts, in seconds (seven days). */
	private static final long TOKEN_LIFETIME = 7 * 24 * 3600L;

	private final String appKey;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}

	public void anthorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				if (TextUtils.isEmpty(appKey)) {
					listener.onWeiboException(new WeiboException("no app key"));
					return;
				}
				Bundle values = new Bundle();
				values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
				values.putString("expires_in", String.valueOf(TOKEN_LIFETIME));
				// The same app key always signs in the same user.
				long uid = UUID.nameUUIDFromBytes(appKey.getBytes(Charset.forName("UTF-8"))).getLeastSignificantBits();
				values.putString("uid", String.valueOf(Math.abs(uid % 10000000000L)));
				listener.onComplete(values);
			}
		});
	}
}
