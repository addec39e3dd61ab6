/*
 * Base screen that shows a web page in a WebView under a shared title bar with back, refresh and
 * share buttons. Subclasses run initTitleBar, initView and initIntent. initIntent reads the url,
 * title, share flag, type and module id from a serialized WebViewInfo, then calls showWebView,
 * which configures the view, adds identifying request headers and loads the page. Page start and
 * finish callbacks show or hide a progress bar and arm or cancel a 30-second timer; if it expires
 * below 100 percent progress, a failure toast appears. Back steps through pages visited after the
 * start url before leaving the module.
 */
package com.org.wal.WebView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.Share.WoShareMenu;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.encrypt.DES.DES;
import com.org.wal.libs.encrypt.DES.KeyManager;
import com.org.wal.libs.entity.WebViewInfo;
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.tools.DateUtils;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("JavascriptInterface")
public class BaseWebViewActivity extends WalButlerBaseActivity {

	protected static final String TAG = "BaseWebViewActivity";
	protected WebView webView;
	protected String title_text = "";
	protected String url = "";
	protected Button share;
	protected TextView title;

	protected ProgressBar progressBar;
	protected boolean isShare = false;
	/**
	 * Holds the timer armed by TimerStart; every start cancels the previous one first, so at most
	 * one timeout is pending.
	 */
	protected Timer Fun_timer;
	protected int type = 0;
	protected String parentModuleId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer here keeps it from posting a timeout after the screen is gone.
		closeLoadingProgressBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	protected void initIntent() {
		// 获取Intent及参数
		Intent intent = getIntent();
		// A missing bundle or WebViewInfo leaves url empty, and showWebView then shows a failure
		// toast instead of loading.
		Bundle bundle = intent.getBundleExtra("bundle");
		if (bundle != null) {
			WebViewInfo webViewInfo = (WebViewInfo) bundle
					.getSerializable("WebViewInfo");
			if (webViewInfo != null) {
				url = webViewInfo.getUrl();
				title_text = webViewInfo.getTitle();
				isShare = webViewInfo.isShare();
				type = webViewInfo.getType();
				parentModuleId = webViewInfo.getModuleId();
				DebugLog.d(TAG, "startWebview ===>> title:" + title_text
						+ "\nurl:" + url + "\nparentModuleId:"
						+ parentModuleId + "\nisShare:" + isShare);
			}
		}
		// 分享
		if (share != null) {
			// The share button was set up by initTitleBar before isShare was read, so its
			// visibility is redone here; if initTitleBar has not run, share is null and this step
			// is skipped.
			if (isShare) {
				share.setVisibility(View.VISIBLE);
				share.setEnabled(true);
			} else {
				share.setVisibility(View.GONE);
				share.setEnabled(false);
			}
		}
		// 加载
		showWebView(url);
	}

	protected void initTitleBar() {

		ImageView image = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitActivity();
			}
		});
		title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		// 不显示icon
		title.setCompoundDrawables(null, null, null, null);
		// When this runs before initIntent, title_text is still empty, so the default module title
		// shows until the page's own title arrives through onReceivedTitle.
		if (title_text != null && !title_text.equals("")) {
			title.setText(title_text);
		} else {
			title.setText(getString(R.string.MOUDLE_INFO_TITLE));
		}

		// 刷新
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.VISIBLE);
		refresh.setEnabled(true);
		refresh.setBackgroundResource(R.drawable.refresh);
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView != null) {
					webView.reload();
				}
			}
		});
		// 分享
		share = (Button) S.Wal_Butler.findViewById(R.id.btn_share);
		share.setBackgroundResource(R.drawable.share);
		if (isShare) {
			share.setVisibility(View.VISIBLE);
			share.setEnabled(true);
		} else {
			share.setVisibility(View.GONE);
			share.setEnabled(false);
		}
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WXEntryActivity.show_pic = false;
				WoShareMenu shareMenu = new WoShareMenu(BaseWebViewActivity.this);

				// The same menu is given this page's title and start url, then the shared content
				// held in S, before it is shown.
				shareMenu.ShareContent(title_text, url, "",null);
				shareMenu.ShareContent(S.sharecontent);

				shareMenu.showShareMenu();
			}
		});

	}

	protected void initView() {
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	protected void showLoadingProgressBar() {
		showLoading();
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		// Because every page start calls this, each new page restarts the 30-second window.
		TimerStart();
	}

	protected void closeLoadingProgressBar() {
		closeLoading();
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		TimerCancel();
	}

	/**
	 * 计时器开始，时间到时提示失败
	 */
	private void TimerStart() {
		// Cancelling first keeps a second page start from leaving an earlier timer running beside
		// the new one.
		TimerCancel();
		Fun_timer = new Timer();
		TimerTask timerTask_Fun = new TimerTask() {
			@Override
			public void run() {
				// The task runs on the Timer's own thread, so it only posts a message; the
				// handler, created with the activity on the main thread, does the UI work.
				Message msg = new Message();
				msg.what = 1;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}
		};
		// 30 * 1000 milliseconds, so the check runs 30 seconds after the latest page start unless
		// onPageFinished cancels it first.
		Fun_timer.schedule(timerTask_Fun, 30 * 1000);
	}

	/**
	 * 计时器结束
	 */
	private void TimerCancel() {
		if (Fun_timer != null) {
			Fun_timer.cancel();
			Fun_timer.purge();
		}
	}

	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 加载失败
				// A page whose progress has reached 100 counts as loaded even if onPageFinished
				// has not arrived, so no toast is shown.
				if (Fun_timer != null && BaseWebViewActivity.this != null
						&& webView != null && webView.getProgress() < 100) {
					Toast.makeText(BaseWebViewActivity.this,
							R.string.LOADING_FAILED, Toast.LENGTH_SHORT)
							.show();
					closeLoadingProgressBar();
				}
				break;
			}
		}

	};

	protected void exitActivity() {

		if (webView == null) {
			Back_home();
		} else {
			String url_current = webView.getUrl();
			// The WebView goes back only when the current page differs from the start url and has
			// history. For example, after moving from the start page to a linked page, back
			// returns to the start page and a second back leaves. A null current url leaves the
			// module directly.
			if (url_current != null && !url_current.equals(url)) {
				if (webView != null && webView.canGoBack()) {
					webView.goBack(); // goBack()表示返回WebView的上一页面
				} else {
					Back_home();
				}
			} else {
				Back_home();
			}
		}
	}

	/**
	 * 首页
	 */
	private void Back_home() {
		if (Fun_timer != null) {
			Fun_timer.cancel();
			Fun_timer.purge();
		}
		// Dropping the WebView reference before BackModule makes later back or refresh clicks see
		// a null view; exitActivity then goes straight to Back_home.
		if (webView != null) {
			webView.removeAllViews();
			webView = null;
		}
		
		BackModule();
	}

	/**
	 * 显示Web
	 * 
	 * @param url
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void showWebView(String url) {

		if (webView != null) {
			// An empty or null url stops here with a failure toast; no settings or headers are
			// applied and nothing is loaded.
			if (TextUtils.isEmpty(url)) {
				Toast.makeText(this, R.string.LOADING_FAILED, Toast.LENGTH_LONG)
						.show();
			} else {

				WebSettings webSettings = webView.getSettings();
				// 设置WebView属性，能够执行Javascript脚本
				webSettings.setJavaScriptEnabled(true);
				// 设置不可访问文件
				webSettings.setAllowFileAccess(false);
				// 设置支持DomStorage
				webSettings.setDomStorageEnabled(true);
				// 设置WebView属性可以打开新的window
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

				// 设置使用宽视口
				webSettings.setUseWideViewPort(true);
				//设置是否加载到概览模式
				webSettings.setLoadWithOverviewMode(true);
				//获取分辨率
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int mDensity = metrics.densityDpi;
				DebugLog.d(TAG, "densityDpi = " + mDensity);
				// Default zoom follows screen density: 240, 320 and 213 dpi get FAR, 160 gets
				// MEDIUM and 120 gets CLOSE. Any other density, such as 480, keeps the WebView's
				// default.
				if (mDensity == DisplayMetrics.DENSITY_HIGH) { // (240)dpi
					webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 远
				} else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) { // (160dpi)
					webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // 中
				} else if (mDensity == DisplayMetrics.DENSITY_LOW) { // (120)dpi
					webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // 近
				} else if(mDensity == DisplayMetrics.DENSITY_XHIGH){
					// (320dpi)  
					webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 远
				} else if (mDensity == DisplayMetrics.DENSITY_TV) { 
					 // (213dpi)  
					webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 远
				}
				// The phone number and network type are each DES-encrypted with the key from
				// KeyManager; the version code is sent unencrypted.
				String phone = getPhoneNum();
				phone = DES.encryptDES(phone, KeyManager.getKey1(this));
				String version = PhoneConfig.getVersionCode(this);

				String net = PhoneConfig.getNetWorkType(this);
				net = DES.encryptDES(net, KeyManager.getKey1(this));

				// This second phone value joins the number and the current time with & before
				// encryption, so its ciphertext changes with the time of each load.
				String realPhomeNum = getPhoneNum() + "&"
						+ DateUtils.getCurrentTime();
				realPhomeNum = DES.encryptDES(realPhomeNum, KeyManager.getKey1(this));
				
				Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
				additionalHttpHeaders.put("unicomwohousekeeperchannel",
						"androidwohousekeeper");
				additionalHttpHeaders.put("unicomwohousekeeperphonenum", phone);
				additionalHttpHeaders
						.put("unicomwohousekeeperversion", version);
				additionalHttpHeaders.put("unicomwohousekeepernet", net);
				additionalHttpHeaders.put("unicomwohousekeeperphonenumnew",
						realPhomeNum);

				// The extra headers go with this load call only; pages reached by following links
				// inside the page do not carry them.
				webView.loadUrl(url, additionalHttpHeaders);
				webView.setWebViewClient(new FunWebViewClient());
				webView.setWebChromeClient(new FunWebChromeClient());
				webView.setDownloadListener(new FunDownLoadListener());
				// Page scripts call the JavaScriptObject methods through a global object under
				// this name, which lets a page trigger module jumps and shares.
				webView.addJavascriptInterface(new JavaScriptObject(this),
						"Unicom");
			}
		}
	}

	private class FunDownLoadListener implements DownloadListener {

		public FunDownLoadListener() {
		}

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// A download link is handed to whatever app handles ACTION_VIEW for that URI instead
			// of being saved by the WebView.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			BaseWebViewActivity.this.startActivity(intent);
		}
	}

	/**
	 * 
	 *         扩展WebChromeClient,重写onReceivedTitle()
	 * 
	 */
	private class FunWebChromeClient extends WebChromeClient {

		public void onProgressChanged(WebView view, int newProgress) {
			if (progressBar != null) {
				progressBar.setProgress(newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title_web) {
			DebugLog.d(TAG, "webView title ===>> " + title_web);

			if (title != null) {
				// The page title replaces the bar title only when it is non-empty and
				// HttpUtils.isNetUrl does not judge it a URL; otherwise the title from the intent
				// is restored.
				if (!TextUtils.isEmpty(title_web)
						&& !HttpUtils.isNetUrl(title_web)) {
					title.setText(title_web);
				} else {
					title.setText(title_text);
				}
			}
			super.onReceivedTitle(view, title_web);
		}

	}

	/**
	 * 
	 *         扩展WebViewClient,重写shouldOverrideUrlLoading及onPageStarted
	 * 
	 */
	private class FunWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// If HttpUtils.openOtherSiteInBrowser reports the url as handled, true stops the
			// WebView from loading it; otherwise the base client decides.
			return HttpUtils.openOtherSiteInBrowser(webView, url) || super.shouldOverrideUrlLoading(webView, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each new page restarts both the loading indicator and the timeout.
			showLoadingProgressBar();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Finishing cancels the timeout, so the failure toast only appears for a page that has
			// not finished 30 seconds after it started.
			closeLoadingProgressBar();
		}

	}
}
