/*
 * Shows a web page in an embedded WebView; its address comes from the launching intent's action
 * string, and the activity sets up a title bar held in a static field. onCreate sets up the title
 * bar, reads the address and calls showWebView, which loads it behind a loading dialog. Each page
 * start arms a 30-second timer; onPageFinished or progress reaching 100 cancels it, otherwise the
 * timer sends message 1 to mHandler, which shows a failure toast. Both the back key and the left
 * title button go through exitActivity, which either steps back in history or calls Back_home.
 */
package com.org.wal.WoGame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.org.wal.main.S;

import java.util.Timer;
import java.util.TimerTask;
import com.org.wal.libs.module.InterfaceMark;

public class WoGame_WebView_Activity extends Activity {

	/**
	 * Set to 0 on each page start and updated by the progress callback; the timer treats any value
	 * below 100 as an unfinished load.
	 */
	private int Progress = 0; // webview加载进度标记

	private Timer timer; // 定时任务，防止用户长时间无响应

	private WebView webView;

	private String url = ""; // 主页面跳转的地址

	// 访问到此地址时返回键直接退出
	private String exitUrl = "http://203.0.113.10:8080/wogamewap/index?token=YOUR_TOKEN";

	private ProgressDialog mpDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview);

		initTitleBar();

		Intent intent = getIntent();
		// Without an intent, url keeps its initial empty value and that empty address is passed to
		// loadUrl.
		if (intent != null)
			url = intent.getAction();
		webView = (WebView) findViewById(R.id.webView);
		showWebView(url);
	}

	@Override
	protected void onResume() {
		// S.context is static, so each resume points it at this activity while it is in front.
		S.context = this;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (timer != null) {
			timer.cancel();
			timer.purge();
		}

		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
	}

	// 监听Android键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {// 返回键
			exitActivity();
		}

		return false;
	}

	// 标题栏操作
	private void initTitleBar() {
		((ImageView) S.Wal_Butler.findViewById(R.id.image_left))
				.setVisibility(View.GONE);
		Button btn = ((Button) S.Wal_Butler.findViewById(R.id.btn_left));
		btn.setBackgroundResource(R.drawable.back);
		btn.setVisibility(View.VISIBLE);
		btn.setEnabled(true);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exitActivity();
			}
		});

		TextView ttl = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		ttl.setText("沃游戏");
		// Clearing the compound drawables removes any icon left on the title by another screen.
		ttl.setCompoundDrawables(null, null, null, null);

		btn = ((Button) S.Wal_Butler.findViewById(R.id.btn_right));
		btn.setVisibility(View.VISIBLE);
		btn.setEnabled(true);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (webView != null)
					webView.reload();
			}
		});
	}

	// webview退出操作
	private void exitActivity() {
		if (webView == null) {
			Back_home();
		} else {
			String currentUrl = webView.getUrl();

			// Goes back only when the current page is neither the starting address nor contains
			// exitUrl. Example: start at A, follow a link to B, and back returns to A. On A
			// itself, or with a null URL, back leaves.
			if (currentUrl != null && !currentUrl.equals(url)
					&& currentUrl.indexOf(exitUrl) == -1) {
				// 只要不是主界面跳转地址及exitUrl地址
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					Back_home();
				}
			} else {
				Back_home();
			}
		}
	}

	private void Back_home() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}

		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}

		// handleMessage is called directly rather than sent, so the main handler runs it at once
		// on this thread, after the timer and web view have been torn down.
		Message message = new Message();
		message.what = InterfaceMark.APP_HOME;
		S.mainHandler.handleMessage(message);
	}

	private void showWebView(String url) {
		webView.clearCache(true); // 将webview的缓存清除
		webView.clearHistory(); // 将webview的历史纪录清除
		webView.clearFormData(); // 将webview输入的表单数据清除
		WebSettings webSettings = webView.getSettings(); // 获取webview的设置对象
		webSettings.setJavaScriptEnabled(true); // 把js的开关打开
		webSettings.setAllowFileAccess(false);

		// Indeterminate and cancelable, so the user can dismiss it before the page loads.
		mpDialog = ProgressDialog.show(this, "", "数据加载中...", true, true);
		webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading every link in this same view keeps navigation inside the activity and in
				// the history that exitActivity walks back through.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				Progress = 0;

				// The previous timer is cancelled before a new one is made, so only the latest
				// page start can time out, and a redirect restarts the count.
				if (timer != null) {
					timer.cancel();
					timer.purge();
				}
				timer = new Timer();
				TimerTask tt = new TimerTask() {
					@Override
					public void run() {
						// run executes on the Timer's background thread, so the toast is posted
						// through mHandler, which is built on the main thread, instead of being
						// shown here.
						if (webView != null && Progress < 100) {
							Message message = new Message();
							message.what = 1;
							mHandler.sendMessage(message);

							if (timer != null) {
								timer.cancel();
								timer.purge();
							}
							if (mpDialog != null && mpDialog.isShowing()) {
								mpDialog.dismiss();
							}
						}
					}
				};
				// 30 * 1000 milliseconds gives a 30-second limit per page start.
				timer.schedule(tt, 30 * 1000);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				Progress = 100;

				if (mpDialog != null && mpDialog.isShowing()) {
					mpDialog.dismiss();
				}

				if (timer != null) {
					timer.cancel();
					timer.purge();
				}
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Keeping the latest value lets the timer see a load that reached 100 even before
				// onPageFinished arrives.
				Progress = progress;
				if (progress == 100) {
					if (mpDialog != null && mpDialog.isShowing()) {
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

	/**
	 * Only what 1 from the timeout task is acted on; any other code falls through to default and
	 * is ignored.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (WoGame_WebView_Activity.this != null && webView != null) {
					Toast.makeText(WoGame_WebView_Activity.this, "加载数据失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};

	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
