// Stand-in for the Sina weibo SDK (a sign-in and share service that can't be had here): the token a sign-in hands out.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	private String uid = "";
	private String token = "";
	/** When the token runs out, in milliseconds since the epoch. */
	private long expiresTime;

	/** Reads the values of a sign-in answer: access_token, expires_in (seconds from now) and uid. */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values == null)
			return t;
		t.token = values.getString("access_token", "");
		t.uid = values.getString("uid", "");
		try {
			t.expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000L;
		} catch (NumberFormatException e) {
			t.expiresTime = 0;
		}
		return t;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}
}
