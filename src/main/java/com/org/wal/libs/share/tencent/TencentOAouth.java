/*
 * Starts Tencent Weibo login through the installed client (SSO). It falls back to the SDK's web
 * login screen Authorize when the client is missing or too old. On success the token is saved
 * under the same keys Authorize1 writes, and PublishActivity1 is started. Every outcome
 * unregisters the listener, so auth must be called again for another attempt.
 */
package com.org.wal.libs.share.tencent;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

/**
 * 腾讯微博授权(旧首页分享菜单用), 同 Share.WoShareMenu 的授权
 */
public class TencentOAouth {

	public static void auth(final Context context, long appid, String app_secket) {
		AuthHelper.register(context, appid, app_secket, new OnAuthListener() {

			// 未安装微博客户端时，跳转至网页授权
			@Override
			public void onWeiBoNotInstalled() {
				AuthHelper.unregister(context);
				context.startActivity(new Intent(context, Authorize.class));
			}

			// 如果微博客户端版本过低，跳转至网页授权
			@Override
			public void onWeiboVersionMisMatch() {
				AuthHelper.unregister(context);
				context.startActivity(new Intent(context, Authorize.class));
			}

			@Override
			public void onAuthFail(int result, String err) {
				Toast.makeText(context, "result : " + result, Toast.LENGTH_SHORT).show();
				AuthHelper.unregister(context);
			}

			@Override
			public void onAuthPassed(String name, WeiboToken token) {
				// SSO gives no refresh token, so an empty one is stored. CLIENT_ID comes from the
				// APP_KEY config, not from appid.
				Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
				Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
				AuthHelper.unregister(context);
				context.startActivity(new Intent(context, PublishActivity1.class));
			}
		});
		// Registration has to come before this call so that the listener receives the result.
		AuthHelper.auth(context, "");
	}
}
