// Stand-in for PhoneGap (its old com.phonegap library can't be had here): an Activity showing one WebView.
package com.phonegap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An Activity showing one WebView, appView, with JavaScript on; loadUrl opens a page in it.
 */
public class DroidGap extends Activity {

	public WebView appView;

	@SuppressLint("SetJavaScriptEnabled")
	public void init() {
		if (appView != null)
			return;
		appView = new WebView(this);
		appView.getSettings().setJavaScriptEnabled(true);
		appView.setWebViewClient(new WebViewClient());
		setContentView(appView);
	}

	public void loadUrl(String url) {
		init();
		appView.loadUrl(url);
	}
}
