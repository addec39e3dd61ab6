// Stand-in for the Tencent weibo SDK (a sign-in and share service that can't be had here): posts kept and answered.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * A post is kept in lastPost and answered on the main thread through the callback: sent, unless there is no token,
 * the stored token has run out (AUTHORIZETIME + EXPIRES_IN as the app saved them) or there is nothing to send.
 */
public class WeiboAPI {

	/** One post as it was sent. */
	public static final class Post {
		public final String accessToken;
		public final String content;
		public final String format;
		public final double longitude;
		public final double latitude;

		Post(String accessToken, String content, String format, double longitude, double latitude) {
			this.accessToken = accessToken;
			this.content = content;
			this.format = format;
			this.longitude = longitude;
			this.latitude = latitude;
		}
	}

	/** The last post sent by any WeiboAPI, for a run to read. */
	public static volatile Post lastPost;

	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addWeibo(Context context, String content, String format, double longitude, double latitude,
			int syncFlag, int compatibleFlag, final HttpCallback callback, Class<?> targetClass, int resultType) {
		String token = account == null ? null : account.getAccessToken();
		lastPost = new Post(token, content, format, longitude, latitude);
		final ModelResult result;
		if (token == null || token.length() == 0)
			result = new ModelResult(false, false, "未授权");
		else if (expired(context, token))
			result = new ModelResult(false, true, "授权已过期");
		else if (content == null || content.trim().length() == 0)
			result = new ModelResult(false, false, "内容为空");
		else
			result = new ModelResult(true, false, "");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null)
					callback.onResult(result);
			}
		});
	}

	private static boolean expired(Context context, String token) {
		if (context == null || !token.equals(Util.getSharePersistent(context, "ACCESS_TOKEN")))
			return false;
		try {
			long since = Long.parseLong(Util.getSharePersistent(context, "AUTHORIZETIME"));
			long lifetime = Long.parseLong(Util.getSharePersistent(context, "EXPIRES_IN"));
			return System.currentTimeMillis() / 1000L > since + lifetime;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
