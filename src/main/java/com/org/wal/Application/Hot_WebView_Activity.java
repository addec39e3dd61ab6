/*
 * Shows a hot-recommend web page in a WebView, taking the address from the launching intent's
 * action string. onCreate sets up the title bar, then, when that address is not null, opens a
 * cancelable progress dialog and calls showWebView. showWebView clears the view's cache, history
 * and form data, enables JavaScript, loads the page and installs the clients. The WebViewClient
 * and WebChromeClient share timer and mpDialog: a page start arms a 30-second timeout, and
 * finishing or reaching full progress dismisses the dialog and cancels the timer. webView is a
 * static field, which lets the static goBack reach it.
 */
package com.org.wal.Application;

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
import android.view.View.OnClickListener;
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
import com.org.wal.libs.module.InterfaceMark;

public class Hot_WebView_Activity extends Activity {
	
	/**
	 * Static and set only in onCreate; stays null when no address was given, which goBack checks
	 * before using it.
	 */
	private static WebView webView;	//网页
	/**
	 * Replaced on every page start and cancelled by page finish, full progress or its own timeout
	 * check.
	 */
	private Timer timer;
	private String url = "";		//url,热点链接
	/**
	 * Null until onCreate shows it and again after deletedialog; every dismiss path checks for
	 * null first.
	 */
	private ProgressDialog mpDialog = null;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);	//加载布局文件
		//初始化标题栏
		initTitleBar();
		
		//初始化控件
		Intent intent = getIntent();
		if(intent != null) {
			// The address travels in the intent's action, not its data; a missing intent leaves
			// url empty, while an intent without an action makes it null.
			url = intent.getAction();	//访问的地址
		}
		if(url == null) {
			Toast.makeText(Hot_WebView_Activity.this, "加载数据错误", Toast.LENGTH_LONG).show();
		} else {
			mpDialog = ProgressDialog.show(Hot_WebView_Activity.this, "", "数据加载中...", true, true);
			webView = (WebView)findViewById(R.id.webView);
			showWebView(url);
		}
	}
	
	protected void onResume() {
		S.context = this;	//把当前的Activity实例保存到统一管理类中
		super.onResume();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here closes the dialog if the page never finished; clearing the field makes
		// later callbacks skip it.
		deletedialog();
	}
	
	//关闭ProgressDialog
	protected void deletedialog(){
		if (mpDialog != null) {
			mpDialog.cancel();
			mpDialog = null;
		}
	}
	
	//监听设备按键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		// The back key is consumed, so the main screen does not go back a second time.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/*标题栏的初始化*/
	private void initTitleBar() {
		//初始化标题栏的控件
		ImageView image = (ImageView)S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE); 
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		
		TextView title = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		title.setText("热站活动页面");
		
		Button refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
		// Unlike the detail screen, the right button is shown here and reloads the current page.
		refresh.setVisibility(View.VISIBLE);
		refresh.setEnabled(true);
		refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				webView.reload();
			}
		});
	}

	//返回功能(执行和系统back键相同的功能）
	public static void goBack() {
		// Steps back through in-page history first. Only when there is none does it send
		// HOTRECOMMEND_INFO to the main handler, called directly rather than queued.
		if(webView != null && webView.canGoBack()) {  //goBack() 表示返回WebView的上一页面 
			webView.goBack();  
        } else {  
			Message msg = new Message();
			msg.what = InterfaceMark.HOTRECOMMEND_INFO;
			S.mainHandler.handleMessage(msg);   
        }
	}
	
	//网页加载
	private void showWebView(String uri) {
		webView.clearCache(true); //进入时，先清除WebView的缓存 
		webView.clearHistory();
		webView.clearFormData();
		webView.getSettings().setJavaScriptEnabled(true); //支持js
		webView.loadUrl(uri);
		webView.requestFocus();
		WebViewClient wvc = new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				if(url.indexOf("rtsp://") != -1) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent("android.intent.action.VIEW");  
					String type = "video/*";
					intent.setDataAndType(uri, type);        
					Hot_WebView_Activity.this.startActivity(intent);
				} else { //在WebView内跳转       
					webView.loadUrl(url);
				}  
				return true;  
			}
			
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A new timer is made for each page start. After 30 seconds it hands the check to the
				// main thread: if progress is below 100, it posts the timeout message to mHandler and
				// dismisses the dialog.
				if(timer != null) {
					// Cancelling the previous timer keeps one pending timeout at a time, e.g. a
					// redirect within 30 seconds does not leave the older check to fire.
					timer.cancel();
					timer.purge();
				}
				timer = new Timer();
				TimerTask tt = new TimerTask() {
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								// The check runs on the UI thread, where WebView must be accessed;
								// progress of exactly 100 means the page completed and no timeout
								// is reported.
								if(webView.getProgress() < 100) {
									Message msg = new Message();
									msg.what = 1;
									mHandler.sendMessage(msg);	//请求超时
									if(timer != null) {
										timer.cancel();
										timer.purge();
									}
									if(mpDialog != null) {
										mpDialog.dismiss();
									}
								}
							}
						});
					}
				};
				timer.schedule(tt, 30000);
			}
			
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Finishing and full progress both dismiss and cancel, so whichever comes first
				// stops the timeout, and the second finds the timer already cancelled.
				if(mpDialog != null) {
					mpDialog.dismiss();
				}
				if(timer != null) {
					timer.cancel();
					timer.purge();
				}
			}
			
			public void onLoadResource(WebView view, String url) {
           	 	super.onLoadResource(view, url);
			}
		};
		webView.setWebViewClient(wvc);
		//设置点击下载时运行的方法
		webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView: the URL goes to the system with
                // ACTION_VIEW, so another app decides how to fetch it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        //设置点击弹出警示框时执行的方法
        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
                         // Alerts keep the default WebChromeClient behaviour.
                         return super.onJsAlert(view, url, message, result);
                 }
            //监听网页的加载情况
            public void onProgressChanged(WebView view, int progress) {
            	if(progress == 100) {
					if(mpDialog != null) {
						mpDialog.dismiss();
					}
					if(timer != null) {
						timer.cancel();
						timer.purge();
					}
				}
           }
       });
	}
	
	/**
	 * Only code 1, posted by the timeout check, shows a toast; other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				case 1:
					Toast.makeText(Hot_WebView_Activity.this, "加载数据超时", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};
}
