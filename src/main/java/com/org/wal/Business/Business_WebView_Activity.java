/*
 * Shows a web page whose address arrives as the launching Intent's action string, under a custom
 * title bar whose left button goes back and whose right button reloads. showWebView clears the
 * view's cache, history and form data, enables JavaScript, starts the load and then attaches the
 * clients. Each page start arms a 30-second Timer, and a cancelable progress dialog covers the
 * load; the timer task, onPageFinished and onProgressChanged at 100 share the timer and mpDialog
 * fields, and each of them cancels the timer and dismisses the dialog. rtsp links and downloads
 * are handed to other apps through ACTION_VIEW intents.
 */
package com.org.wal.Business;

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
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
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

public class Business_WebView_Activity extends Activity {
	private Timer         timer;
	/**
	 * Holds the Intent action; it stays "" only when there is no Intent, and it is null when the
	 * Intent has no action.
	 */
	private String        url = "";
	/**
	 * Created only in onCreate when url is non-null; deletedialog cancels it and clears the field.
	 */
	private ProgressDialog mpDialog = null;
	private WebView webView;
	

	/**
	 * Runs on the main thread, so the timeout check posts what 1 here to show the timeout toast.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 1:
					Toast.makeText(Business_WebView_Activity.this, "加载数据超时", Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.webview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		initTitleBar();
		Intent intent = getIntent();
		if(intent !=null){
			url = intent.getAction();
		}
		webView  = (WebView) findViewById(R.id.webView);
		// A missing action shows an error toast, and the dialog and page are never set up.
		if(null==url)
			Toast.makeText(Business_WebView_Activity.this, "加载数据错误", Toast.LENGTH_LONG).show();
		else{
			// The last two arguments make the dialog indeterminate and cancelable, so the user can
			// dismiss it before loading ends.
			mpDialog = ProgressDialog.show(this, "","数据加载中...", true, true);
			showWebView(url);
		}
	}
	
	@Override
	protected void onResume() {
		// Publishes this activity in the static S.context each time it comes to the foreground.
		S.context=this;
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		deletedialog();
	}
	protected void deletedialog() {
		if(mpDialog!=null){
			mpDialog.cancel();
			mpDialog = null;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts, so auto-repeats from a held key are ignored; the method
		// returns false for every key, handled or not.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if(webView.canGoBack())
				webView.goBack();
			else{
				this.finish();
			}	    
		}
		return false;
	}
	private void initTitleBar(){
		((ImageView)findViewById(R.id.image_left)).setVisibility(View.GONE);
		Button btn_back = (Button)findViewById(R.id.btn_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setEnabled(true);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView.canGoBack())
					webView.goBack();
				else
					Business_WebView_Activity.this.finish();
			}
		});
		TextView tv = (TextView)findViewById(R.id.title_text);
		tv.setText("营业厅活动页面");
		Button btn_right = (Button)findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setEnabled(true);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();//刷新界面
			}
		});
	}
	private void showWebView(String uri) {
			webView.clearCache(true);
			// Clearing history before the first load means canGoBack starts false, so the first
			// back press finishes the activity.
			webView.clearHistory();
			webView.clearFormData();
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(uri);
			webView.requestFocus();
			WebViewClient wvc = new WebViewClient(){
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(url.indexOf("rtsp://") != -1) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						String type = "video/*";
						intent.setDataAndType(uri, type);
						startActivity(intent);
					} else {
						webView.loadUrl(url);
					}
					return true;
				}
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon){
					super.onPageStarted(view, url, favicon);
					// A new page start replaces any earlier countdown, so only the latest page's
					// timeout can fire.
					if(timer!=null){
						timer.cancel();
						timer.purge();
					}
					timer  = new Timer();
					TimerTask tt = new TimerTask(){

						@Override
						public void run() {
							// This runs on the timer thread, which hands the check to the main thread
							// that owns the WebView. Progress still under 100 after 30 s counts as a
							// timeout and goes to mHandler.
							runOnUiThread(new Runnable() {
								public void run() {
									if(webView.getProgress()< 100){
										Message msg = new Message();
										msg.what = 1 ;
										mHandler.sendMessage(msg);
										if(timer!=null){
											timer.cancel();
											timer.purge();
										}
										if(mpDialog!=null)
											mpDialog.dismiss();
									}
								}
							});
						}
					};
					// 1000*30 = 30000 ms after the page started.
					timer.schedule(tt, 1000*30);  
				}
				@Override  
				public void onPageFinished(WebView view, String url){  
					super.onPageFinished(view, url);
					// Either this callback or onProgressChanged reaching 100 ends the wait,
					// whichever arrives first.
					if(mpDialog!=null)
						mpDialog.dismiss();
					if(timer!=null){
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
						String contentDisposition, String mimetype,
						long contentLength) {
					// Downloads are not handled in the view; the URL goes to whichever app accepts
					// ACTION_VIEW for it.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);	
				}
			});
			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// Only a value of exactly 100 counts as complete; partial progress leaves the
					// timer running.
					if(progress==100){
						if(mpDialog!=null)
							mpDialog.dismiss();
						if(timer!=null){
							timer.cancel();
							timer.purge();
						}
					}
				}
	
			});
	}
}
