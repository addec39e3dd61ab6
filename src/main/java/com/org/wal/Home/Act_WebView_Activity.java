/*
 * Shows a web page whose URL and title come from the launching intent's "bundle" extra, and keeps
 * them, the WebView and the timeout timer in static fields so the static goBack and Back_home can
 * reach them. Each page start shows a loading dialog and progress bar and arms a 30-second timer.
 * Each page finish hides them and cancels the timer; if the timer fires first with progress below
 * 100, mHandler shows a failure toast. The back, refresh and share buttons live in the shared
 * S.Wal_Butler title bar and are wired here, and pages can call back into the app through a
 * JavaScript object.
 */
package com.org.wal.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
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
import com.org.wal.Class.shareContent;
import com.org.wal.Gson.GsonTools;
import com.org.wal.ModuleControl;
import com.org.wal.S;
import com.org.wal.libs.tools.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("JavascriptInterface")
public class Act_WebView_Activity extends Activity {
	private ProgressBar progressBar;
	/**
	 * Static, so a launch without a "bundle" extra reuses the URL and title of the previous
	 * launch.
	 */
	public static String url = "";
	public static String title_text = "";
	private Button share;
	/**
	 * Static so goBack and Back_home can use it without an instance; it is set to null once
	 * destroyed, and callers check for that.
	 */
	public static WebView webView;
	private Dialog loadingDialog = null;
	public static Timer Act_timer;
	/**
	 * Created on the main thread, so the timer task's message 1 is handled there and can show a
	 * toast and touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A timeout only counts as a failure while the page is still below full progress;
				// a page that reached 100 is left alone.
				if (Act_timer != null && Act_WebView_Activity.this != null && webView != null) {
					if (webView.getProgress() < 100) {
						Toast.makeText(Act_WebView_Activity.this, "加载失败", Toast.LENGTH_SHORT)
								.show();
						closeLoading();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		initTitleBar();// 初始化标题栏

		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");

		if (bundle != null) {
			url = bundle.getString("url");
			title_text = bundle.getString("title");
		}
		// A null or empty URL loads nothing and shows a toast, but the loading dialog below is
		// still built.
		if (url != null && !url.equals("")) {
			showWebView(url);
		} else {
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
		}

		loadingDialog = new Dialog(Act_WebView_Activity.this,R.style.theme_dialog_alert);
		loadingDialog.setContentView(R.layout.progressbar_large);
		loadingDialog.setCancelable(true);
		// Cancelling by the user only dismisses the dialog; the timeout timer keeps running.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {

					}
				});
	}

	private void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
		}
		progressBar.setVisibility(View.VISIBLE);
		// Restarted on every page start, so each redirect or navigation gets a fresh 30-second
		// window.
		TimerStart();
	}

	private void closeLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
		}
		progressBar.setVisibility(View.GONE);
		TimerCancel();
	}

	private void TimerStart() {

		// A cancelled Timer cannot be scheduled again, so any old one is stopped and a new one
		// made; this also keeps at most one pending timeout.
		TimerCancel();
		Act_timer = new Timer();
		TimerTask timerTask_Act = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}
		};
		// One-shot: runs once after 30000 ms and only posts what=1, leaving the UI work to
		// mHandler.
		Act_timer.schedule(timerTask_Act, 30000);
	}

	private void TimerCancel() {
		if (Act_timer != null) {
			// Act_timer stays non-null after this, so the null check in mHandler does not show
			// that a timer is live.
			Act_timer.cancel();
			Act_timer.purge();
		}
	}

	protected void onResume() {
		S.context = this;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also cancels the timeout timer, so no failure toast arrives after the screen is gone.
		closeLoading(); /* 取消加载框 */
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		// The share button belongs to the shared title bar, so it is hidden here to keep it off
		// the next screen.
		share.setVisibility(View.GONE);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int repeatCount = event.getRepeatCount();
		}
		return false;
	}

	/** 初始化标题栏 */
	private void initTitleBar() {
		// Looks up views in S.Wal_Butler rather than this activity's layout, replacing whatever
		// listeners the previous screen set.
		ImageView image = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back_btn = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back_btn.setBackgroundResource(R.drawable.back);
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setEnabled(true);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		TextView title_tex = (TextView) S.Wal_Butler
				.findViewById(R.id.title_text);
		title_tex.setCompoundDrawables(null, null, null, null);

		if (title_text != null && !title_text.equals("")) {
			title_tex.setText(title_text);
		} else {
			title_tex.setText("活动页面");
		}

		Button refresh_btn = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh_btn.setBackgroundResource(R.drawable.refresh);
		refresh_btn.setVisibility(View.VISIBLE);
		refresh_btn.setEnabled(true);
		refresh_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (webView != null) {
					webView.reload();
				}
			}
		});

		share = (Button) S.Wal_Butler.findViewById(R.id.btn_share);
		share.setBackgroundResource(R.drawable.share);
		share.setVisibility(View.VISIBLE);
		share.setEnabled(true);
		share.setOnClickListener(new View.OnClickListener() {
			// Shares the current title_text and url as a link, then also hands over S.sharecontent
			// before showing the menu.
			public void onClick(View v) {

				WXEntryActivity.show_pic = false;// 分享链接

				WoShareMenu2 Act_share = new WoShareMenu2(
						Act_WebView_Activity.this);
				Act_share.ShareContent(title_text, url, "", null);
				Act_share.ShareContent(S.sharecontent);
				Act_share.showShareMenu();
			}
		});
	}

	/** WebView后退 */
	public static void goBack() {
		// Without a WebView there is nothing to go back in, so it returns home straight away.
		if (webView == null) {
			Act_WebView_Activity.Back_home();
		} else {
			String newsUrl = webView.getUrl();
			// Example: start at A, follow a link to B; getUrl is B, which differs from A, and
			// canGoBack is true, so it goes back to A. Pressing again finds getUrl equal to url A
			// and returns home, even if history remains.
			if (newsUrl != null && !newsUrl.equals(Act_WebView_Activity.url)) {
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				} else {
					Act_WebView_Activity.Back_home();
				}
			} else {
				Act_WebView_Activity.Back_home();
			}
		}
	}

	/** 返回 */
	public static void Back_home() {
		// Stops the timer and destroys the WebView before leaving, so neither outlives the screen.
		if (Act_timer != null) {
			Act_timer.cancel();
			Act_timer.purge();
		}
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		Message msg = new Message();
		msg.what = 10000;
		// Calls handleMessage directly, so the home switch runs synchronously on the caller's
		// thread rather than being queued.
		S.mainHandler.handleMessage(msg);
	}

	/** 加载webview */
	private void showWebView(String url) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);

		// The phone number, version and a fixed channel value travel as custom request headers
		// with this first load.
		String phonenum = S.getPhoneNum_DES(getApplicationContext());
		String versionName = S.getVersionCode(Act_WebView_Activity.this);
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("unicomwohousekeeperchannel", "androidwohousekeeper");
		extraHeaders.put("unicomwohousekeeperphonenum", phonenum);
		extraHeaders.put("unicomwohousekeeperversion", versionName);
		webView.loadUrl(url, extraHeaders);
		webView.setWebViewClient(new ActWebViewClient());
		webView.setWebChromeClient(new ActWebChromeClient());
		webView.setDownloadListener(new ActDownLoadListener());
		JavaScriptObject1 obj = new JavaScriptObject1(this);
		webView.addJavascriptInterface(obj, "Unicom");
	}

	private class ActDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// 使用自带浏览器下载
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	private class ActWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			// progress runs from 0 to 100 and is copied straight into the bar.
			progressBar.setProgress(progress);
		}
	}

	private class ActWebViewClient extends WebViewClient {

		// 重写shouldOverrideUrlLoading让本站点的链接还是在当前的webview中跳转，别的站点的交给浏览器
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// When HttpUtils reports it has handled the URL, true stops the WebView loading it;
			// otherwise the default behaviour decides.
			return HttpUtils.openOtherSiteInBrowser(view, url) || super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			closeLoading(); // 取消加载框
		}
	}

	/**
	 * Its methods are invoked by page JavaScript on the WebView's bridge thread, not the main
	 * thread.
	 */
	private class JavaScriptObject1 {
		Context mContxt;

		public JavaScriptObject1(Context c) {
			mContxt = c;
		}

		@JavascriptInterface
		public void ButtonClickOnAndroid(final String type, final String action) {
			ModuleControl Mcontrol = new ModuleControl(
					Act_WebView_Activity.this);
			// Passes the page's type and action unchanged to ModuleControl, which chooses where to
			// jump.
			Mcontrol.WebModuleJump(type, action);
		}

		@JavascriptInterface
		public void ButtonClickOnAndroidShare(final String type,
				final String content) {

			// Empty or missing arguments are ignored silently, with no message to the page.
			if (type == null || type.equals("") || content == null
					|| content.equals("")) {
				return;
			}

			// Only these two type strings are accepted; friend_line is a static flag, so it is set
			// before the menu is built and applies to later shares too.
			if (type.equals("WeixinToLine")) {
				WoShareMenu2.friend_line = true;
			} else if (type.equals("WeixinToFriend")) {
				WoShareMenu2.friend_line = false;
			} else {
				return;
			}

			WoShareMenu2 Act_share = new WoShareMenu2(
					Act_WebView_Activity.this);
			// content is JSON; it is trimmed and parsed into title, link, content and image URL
			// for the share.
			shareContent share_Content = GsonTools
					.ParseJson_shareContent(content.trim());

			Act_share.ShareContent(share_Content.getTitle(),
					share_Content.getLink(), share_Content.getContent(),
					share_Content.getImgUrl(), null);

			Act_share.wx_share();
		}
	}
}
