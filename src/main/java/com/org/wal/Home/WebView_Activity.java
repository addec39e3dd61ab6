/*
 * Loads a web page whose address arrives as the launching Intent's action string into a WebView
 * with JavaScript enabled, and shows a cancellable progress dialog while it loads. Each page start
 * arms a 30-second Timer. If the page is still under 100% when the timer fires, a timeout toast is
 * posted through mHandler and the dialog is closed. Either onPageFinished or progress reaching 100
 * also closes the dialog and cancels the timer. The back key and the title-bar back button both go
 * through goBack, which walks the WebView history first and otherwise asks the shared main handler
 * to return home.
 */
package com.org.wal.Home;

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
import com.org.wal.S;

import java.util.Timer;
import java.util.TimerTask;

/** 
*用webview来显示服务的界面
 */

public class WebView_Activity extends Activity {
	/**
	 * Static so the static goBack can reach it; it holds the view of the most recently created
	 * instance and is null until onCreate runs.
	 */
	public static WebView webView=null;
	/**
	 * Holds at most one pending timeout; each page start cancels the old timer and replaces it.
	 */
	private Timer timer;

	private ProgressDialog mpDialog = null;
	/**
	 * Only what == 1, the load-timeout notice, has an effect; other codes fall through the switch.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				Toast.makeText(WebView_Activity.this, "加载数据超时", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		initTitleBar();
		String url = "";
		Intent intent = this.getIntent();
		if(intent != null)
			url = intent.getAction() ;
          
      if(this != null)
    	  mpDialog = ProgressDialog.show(this, "", "数据加载中...", true,
				true);
        // Must be assigned before showWebView, which uses the static field directly.
        webView = (WebView) findViewById(R.id.webView);
		showWebView(url);
	}
	@Override
	protected void onResume() {
		// Refreshed on every resume so shared code in S works against whichever activity is in
		// front.
		S.context=this;
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check makes a held back key step back only once; the method returns
		// false either way, so the event is not reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	private void initTitleBar() {
		// The title-bar views are looked up on S.Wal_Butler, not on this activity's own layout.
		ImageView image = (ImageView) S.Wal_Butler
				.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		TextView title = (TextView) S.Wal_Butler
				.findViewById(R.id.title_text);
		title.setText("手机营业厅");
		title.setCompoundDrawables(null, null, null, null);
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setVisibility(View.GONE);
		refresh.setEnabled(false);
	}
	/**
	 * Steps back one page while WebView history allows it; on the first page it falls back to
	 * Back_home.
	 */
	public static void goBack() {
		if (webView!=null&&webView.canGoBack()) {
			webView.goBack();
		} else {
			Back_home();
		}
	}
	public static void Back_home() {
		Message msg=new Message();
		msg.what=10000;
		// handleMessage is called directly rather than sent, so it runs at once on the caller's
		// thread instead of being queued.
		S.mainHandler.handleMessage(msg);
	}
	private void showWebView(String uri) {		
		// Cache, history and form data are cleared before the load, so canGoBack is false on the
		// first page and back then leads home.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(uri);
		webView.requestFocus();
		final WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView, never handed to another app.
				webView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);	
			   // Cancelling the previous timer keeps only the newest page's timeout alive when
			   // redirects or link clicks start new loads.
			   if (timer != null) {
				   timer.cancel();
				   timer.purge();
			   }
			   timer = new Timer();  
			   TimerTask tt = new TimerTask() {   
					@Override
					public void run() {
						// TimerTask runs on a background thread, so reading progress and
						// dismissing the dialog are posted to the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								if(webView.getProgress()<100){
									Message msg=new Message();
									msg.what= 1;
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
				   // For example, a page started at 0 s that is still at 80% at 30 s gets the
				   // toast and loses the dialog, while loading itself continues.
				   timer.schedule(tt,30000);   		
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
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);    
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);    
				// Downloads are handed to whatever app handles an ACTION_VIEW of the download URL.
				startActivity(intent);    
			}
		});
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Reaching 100 ends the wait the same way as onPageFinished; whichever comes first
				// dismisses the dialog, and the second call finds it already closed.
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
		};
		webView.setWebChromeClient(wvcc);
	}
}
