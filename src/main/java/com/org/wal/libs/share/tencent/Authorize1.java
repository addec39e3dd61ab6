/*
 * Runs the Tencent Weibo web login in a WebView. The authorize URL is built from the configured
 * app key and redirect URI, and each navigation is checked for the redirect URI. The token values
 * are then read from the redirect's fragment or query and saved under the same keys the SSO login
 * in TencentOAouth writes, so PublishActivity1 reads them either way and is opened next. Missing
 * configuration, or a redirect without access_token, ends the screen with a failure toast.
 */
package com.org.wal.libs.share.tencent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 腾讯微博网页授权（OAuth2 token 方式）：在网页里登录授权，回调地址带回 access_token 等，
 * 按 SSO 授权相同的键保存，然后打开发布页 PublishActivity1。
 */
public class Authorize1 extends Activity {
	private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

	private String appKey;
	private String redirectUri;
	/**
	 * Set on the first redirect handled. Both WebViewClient callbacks can report the same
	 * redirect, and this flag stops the tokens from being saved and PublishActivity1 from being
	 * started twice.
	 */
	private boolean done = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		appKey = Util.getConfig().getProperty("APP_KEY");
		redirectUri = Util.getConfig().getProperty("REDIRECT_URI");
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(redirectUri)) {
			Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isRedirect(url)) {
					onRedirect(url);
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Catches redirect URLs that reach the page-start callback without passing
				// shouldOverrideUrlLoading. Loading is stopped so the redirect address itself is
				// not fetched.
				if (isRedirect(url)) {
					view.stopLoading();
					onRedirect(url);
					return;
				}
				super.onPageStarted(view, url, favicon);
			}
		});
		setContentView(webView);
		webView.loadUrl(getAuthorizeUrl());
	}

	private String getAuthorizeUrl() {
		try {
			// response_type=token asks for the token to come back in the redirect itself. state is
			// the current time in milliseconds.
			return AUTHORIZE_URL + "?client_id=" + URLEncoder.encode(appKey, "UTF-8") + "&response_type=token"
					+ "&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8")
					+ "&state=" + System.currentTimeMillis();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private boolean isRedirect(String url) {
		// Plain prefix match, so any URL that begins with the redirect URI counts, whatever
		// follows it.
		return url != null && url.startsWith(redirectUri);
	}

	/** 回调地址：#access_token=...&expires_in=...&openid=...&refresh_token=... */
	private void onRedirect(String url) {
		if (done) {
			return;
		}
		done = true;
		Uri uri = Uri.parse(url);
		String params = uri.getEncodedFragment();
		if (TextUtils.isEmpty(params)) {
			params = uri.getEncodedQuery();
		}
		Uri values = Uri.parse("http://localhost/?" + (params == null ? "" : params));
		String accessToken = values.getQueryParameter("access_token");
		if (TextUtils.isEmpty(accessToken)) {
			Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String expiresIn = values.getQueryParameter("expires_in");
		String openId = values.getQueryParameter("openid");
		String refreshToken = values.getQueryParameter("refresh_token");
		Util.saveSharePersistent(this, "ACCESS_TOKEN", accessToken);
		Util.saveSharePersistent(this, "EXPIRES_IN", expiresIn == null ? "" : expiresIn);
		Util.saveSharePersistent(this, "OPEN_ID", openId == null ? "" : openId);
		Util.saveSharePersistent(this, "REFRESH_TOKEN", refreshToken == null ? "" : refreshToken);
		Util.saveSharePersistent(this, "CLIENT_ID", appKey);
		// Authorization time in whole seconds: milliseconds divided by 1000, with the remainder
		// dropped.
		Util.saveSharePersistent(this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));

		Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, PublishActivity1.class));
		finish();
	}
}
