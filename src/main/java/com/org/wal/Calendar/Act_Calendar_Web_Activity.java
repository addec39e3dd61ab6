/*
 * Loads an activity's link in a WebView, taking url and title from the "bundle" extra of the
 * starting intent. Links stay inside the same WebView and downloads are passed to ACTION_VIEW. A
 * 30-second timer started on each page start posts a timeout toast if progress is still below 100.
 * Page finish or progress 100 dismisses the dialog and cancels the timer. Back walks the web
 * history before sending CALENDAR_INFO. The share button builds a WoShareMenu from the title, url
 * and S.sharecontent, which the info screen fills.
 */
package com.org.wal.Calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.Share.WoShareMenu;
import com.org.wal.main.S;

import java.util.Timer;
import java.util.TimerTask;
import com.org.wal.libs.module.InterfaceMark;

/**
 * 活动详情中展示或打开活动日历
 */

public class Act_Calendar_Web_Activity extends Activity{

	private String url = "";
	private String title_text = "";
	private ProgressDialog mpDialog = null;
	/**
	 * Static so the static goBack can reach it. After onDestroy sets it to null, goBack goes
	 * straight to CALENDAR_INFO.
	 */
	private static WebView webView;
	private Button share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		// Shown before the url is even read. It is closed by page finish, progress 100, the
		// timeout or onDestroy.
		mpDialog = ProgressDialog.show(this, "", "数据加载中...", true, true);
		// Without the bundle, url stays "" and the title bar uses its default text.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			url = bundle.getString("url");
			title_text = bundle.getString("title");
		}
		initTitleBar();
		webView = (WebView)findViewById(R.id.webView);
		showWebView(url);
	}
	
	@Override
	protected void onResume() {
		S.context = Act_Calendar_Web_Activity.this;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		// The share button belongs to the shared title bar, so it is hidden again when this screen
		// goes away.
		share.setVisibility(View.GONE);
		deletedialog();
	}
	
	protected void deletedialog() {
		if (mpDialog != null) {
			mpDialog.cancel();
			mpDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	private void initTitleBar() {
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);

		Button back = (Button)  S.Wal_Butler.findViewById(R.id.btn_left);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		TextView title = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		title.setCompoundDrawables(null, null, null, null);
		// A null or empty title falls back to the fixed calendar page title.
		if (title_text != null && !title_text.equals("")) {
			title.setText(title_text);
		} else {
			title.setText("活动日历页面");
		}
		
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.VISIBLE);
		refresh.setEnabled(true);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload goes through onPageStarted again, so a fresh 30-second timer starts.
				webView.reload();
			}
		});
		
			share = (Button) S.Wal_Butler.findViewById(R.id.btn_share);
			share.setBackgroundResource(R.drawable.share);
			share.setVisibility(View.VISIBLE);
			share.setEnabled(true);
			share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				WXEntryActivity.show_pic = false;
				WoShareMenu shareMenu = new WoShareMenu(Act_Calendar_Web_Activity.this);
				// The menu receives both the page's title and url and the share data the info
				// screen prepared, before it is shown.
				shareMenu.ShareContent(title_text, url, "", null);
				shareMenu.ShareContent(S.sharecontent);
				shareMenu.showShareMenu();
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only code 1, posted by the timer task, has an effect: the timeout toast.
			switch (msg.what) {
			case 1:
				Toast.makeText(Act_Calendar_Web_Activity.this, "加载数据超时",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * One timer per page load. It is replaced in onPageStarted and cancelled on page finish, on
	 * progress 100, on timeout and in onDestroy.
	 */
	private Timer timer;

	/**
	 * Walks back through the web history first. Only when no page is left does it send
	 * CALENDAR_INFO.
	 */
	public static void goBack() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			Message msg = new Message();
			msg.what = InterfaceMark.CALENDAR_INFO;
			S.mainHandler.handleMessage(msg);
		}
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void showWebView(String uri) {
		// Cache, history and form data are cleared before loading, so the back history starts at
		// this page.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(uri);
		webView.requestFocus();
		WebViewClient wvc = new WebViewClient() {
			// 重写shouldOverrideUrlLoading方法，使点击链接后不使用浏览器打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of an external browser.
				webView.loadUrl(url);
				return true;
			}

			// 页面开始加载时启动超时检测
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Any earlier timer is cancelled first, so chained loads such as redirects leave
				// only one pending timeout.
				if (timer != null) {
					timer.cancel();
					timer.purge();
				}
				timer = new Timer();
				TimerTask tt = new TimerTask() {
					@Override
					public void run() {
						// The task runs on the Timer's thread. The progress check and the dialog
						// are moved to the UI thread, as WebView calls require.
						runOnUiThread(new Runnable() {
							public void run() {
								if (webView.getProgress() < 100) {
									Message msg = new Message();
									msg.what = 1;
									mHandler.sendMessage(msg);
									if (timer != null) {
										timer.cancel();
										timer.purge();
									}
									if (mpDialog != null) {
										mpDialog.dismiss();
									}
								}
							}
						});
					}
				};

				// 30 * 1000 = 30000 ms after the page starts.
				timer.schedule(tt, 30 * 1000);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mpDialog != null) {
					mpDialog.dismiss();
				}
				if (timer != null) {
					timer.cancel();
					timer.purge();
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

		};
		webView.setWebViewClient(wvc);

		// 通过WebView来下载
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// The download URL is handed to whatever app handles ACTION_VIEW for it; the
				// WebView itself does not download.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Progress 100 closes the dialog and timer even when onPageFinished has not run
				// yet.
				if (progress == 100) {
					if (mpDialog != null) {
						mpDialog.dismiss();
					}
					if (timer != null) {
						timer.cancel();
						timer.purge();
					}
				}
			}

		});

	}

	
}
