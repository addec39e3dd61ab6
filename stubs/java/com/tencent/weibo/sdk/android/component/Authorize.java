// Stand-in for the Tencent weibo SDK (a sign-in and share service that can't be had here): the web sign-in screen.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

/**
 * The web sign-in screen; it signs in through AuthHelper, stores the token under the keys the app reads, and
 * closes.
 */
public class Authorize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context context = getApplicationContext();
		String appKey = Util.getConfig().getProperty("APP_KEY", "0");
		AuthHelper.register(this, Long.parseLong(appKey), Util.getConfig().getProperty("APP_KEY_SEC"), new OnAuthListener() {
			@Override
			public void onWeiBoNotInstalled() {
				done(RESULT_CANCELED);
			}

			@Override
			public void onWeiboVersionMisMatch() {
				done(RESULT_CANCELED);
			}

			@Override
			public void onAuthFail(int result, String err) {
				done(RESULT_CANCELED);
			}

			@Override
			public void onAuthPassed(String name, WeiboToken token) {
				Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
				Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
				done(RESULT_OK);
			}
		});
		AuthHelper.auth(this, "");
	}

	private void done(int result) {
		AuthHelper.unregister(this);
		setResult(result);
		finish();
	}
}
