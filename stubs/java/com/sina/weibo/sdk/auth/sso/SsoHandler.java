// Stand-in for the Sina weibo SDK (a sign-in and share service that can't be had here): sign-in by the client.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Sign-in through the Weibo client; with no client here it signs in through the WeiboAuth given, so no result
 * comes back by onActivityResult.
 */
public class SsoHandler {

	private final WeiboAuth auth;

	public SsoHandler(Activity activity, WeiboAuth auth) {
		this.auth = auth;
	}

	public void authorize(WeiboAuthListener listener) {
		auth.anthorize(listener);
	}

	/** Nothing to take: this stand-in starts no activity for a result. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
