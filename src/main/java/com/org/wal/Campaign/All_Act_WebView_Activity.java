/*
 * Hosts a promotion web page in a WebView. onCreate reads the url and title from the "bundle"
 * extra, sets up the shared title bar, and loads the page with extra request headers. Page start
 * and page finish toggle a progress bar and a 30 s timer; when the timer expires it posts message
 * 1 to mHandler, which reports failure if the page is not fully loaded. webView, url and the timer
 * are static so that the static goBack and Back_home can reach them. Back_home destroys the view
 * and sends All_ACTIVITIES_INFO to S.mainHandler. Page scripts call into the app through
 * JavaScriptObject1 for module jumps and sharing.
 */
package com.org.wal.Campaign;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.org.wal.Share.WoShareMenu;
import com.org.wal.libs.analysis.Json.GsonTools;
import com.org.wal.libs.config.PhoneConfig;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.libs.module.ModuleControl;
import com.org.wal.main.S;
import com.org.wal.main.WalButlerBaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.org.wal.libs.module.InterfaceMark;
import com.org.wal.libs.tools.HttpUtils;

public class All_Act_WebView_Activity extends WalButlerBaseActivity{
	private static WebView webView;
	private ProgressBar progressBar;
	/**
	 * The first page loaded; goBack compares the current URL with it to decide between stepping
	 * back in history and leaving the screen.
	 */
	private static String url = "";
	private String title_text = "";
	
	private static Timer Act_timer = null;
	
	private Button share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
			
		// Without the bundle, title_text stays "" and the static url keeps whatever an earlier
		// instance set.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle != null){
			url = bundle.getString("url");
			title_text = bundle.getString("title");
		}
		initTitleBar();
		
		// A null or empty url shows a toast and loads nothing.
		if(url != null && !url.equals("")){
			showWebView(url);
		}
		else{
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void showLoadingProgressBar() {
		showLoading();
		if (progressBar == null)
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		TimerStart();
	}
	
	private void closeLoadingProgressBar() {
		closeLoading();
		if (progressBar == null)
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		TimerCancel();
	}
	
	//超时检测
	private void TimerStart(){
		// Any running timer is cancelled first, so only the latest page start is timed; a
		// cancelled Timer cannot be reused, which is why a new instance follows.
		TimerCancel();
		Act_timer = new Timer();
		TimerTask timerTask_Act = new TimerTask(){
            @Override
            public void run(){
            	Message msg = new Message();
            	msg.what = 1;
            	if(mHandler != null)
            		mHandler.sendMessage(msg);
            }
        };
        // Fires once, 30000 ms after the page started; onPageFinished cancels it through
        // closeLoadingProgressBar.
        Act_timer.schedule(timerTask_Act, 30000L);
	}
	
	private void TimerCancel(){
		if(Act_timer != null){
			Act_timer.cancel();
			Act_timer.purge();
		}
	}
	
	@Override
	protected void onResume() {
		S.context = this;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeLoadingProgressBar();
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		// Hides the share button on the shared title bar S.Wal_Butler, which initTitleBar made
		// visible.
		share.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			goBack();
		}
		// Back is consumed here (true is returned), so only goBack handles it.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
	private void initTitleBar() {
		ImageView image = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				All_Act_WebView_Activity.goBack();
			}
		});

		TextView textView = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		textView.setCompoundDrawables(null, null, null, null);
		if(title_text != null && !title_text.equals(""))
			textView.setText(title_text);
		else
			textView.setText("活动页面");
		
		Button refresh = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refresh.setBackgroundResource(R.drawable.refresh);
		refresh.setVisibility(View.VISIBLE);
		refresh.setEnabled(true);
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(webView != null){
					webView.reload();
				}
			}
		});
		
		share = (Button) S.Wal_Butler.findViewById(R.id.btn_share);
		share.setBackgroundResource(R.drawable.share);
		share.setVisibility(View.VISIBLE);
		share.setEnabled(true);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WXEntryActivity.show_pic = false;
				WoShareMenu shareMenu = new WoShareMenu(All_Act_WebView_Activity.this);
				// The share menu gets this page's title and URL first and then S.sharecontent,
				// which the detail screen fills from the promotion's share fields.
				shareMenu.ShareContent(title_text, url, "", null);
				shareMenu.ShareContent(S.sharecontent);
				shareMenu.showShareMenu();
			}
		});
	}
	
	/**
	 * Example: the page opened at url A and the user followed a link to B, so back steps to A. At
	 * A itself, with no history, or after the view was destroyed, Back_home leaves the screen.
	 */
	public static void goBack() {
		if(webView == null){
			Back_home();
		}
		else{
			String nowUrl = webView.getUrl();
			if(nowUrl != null && !nowUrl.equals(url)){
				if(webView != null && webView.canGoBack()){
					webView.goBack();
				}
				else{
					Back_home();
				}
			}
			else{
				Back_home();
			}
		}
	}
	
	public static void Back_home(){
		// Cancelling the timer keeps a pending timeout from firing after leaving. Destroying and
		// nulling the view sends later goBack calls straight to Back_home.
		if(Act_timer != null){
    		Act_timer.cancel();
    		Act_timer.purge();
    	}
		
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		Message msg = new Message();
		msg.what = InterfaceMark.All_ACTIVITIES_INFO;
		S.mainHandler.handleMessage(msg);
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what){
				case 1:
					// Acts only while a timer exists and the view is alive. A page that already
					// reached 100% progress is left alone; anything below gets the failure toast,
					// and the loading UI is closed.
					if(Act_timer != null && All_Act_WebView_Activity.this != null && webView != null){
						if(webView.getProgress() < 100){
							Toast.makeText(All_Act_WebView_Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
							closeLoadingProgressBar();
						}
					}
					break;
			}
		}
	}; 
	
	@SuppressLint("JavascriptInterface")
	private void showWebView(String url) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// JavaScript is needed for the page's calls into JavaScriptObject1; file access is turned
		// off.
		webSettings.setAllowFileAccess(false);
		
		String phoneNumPara = getPhoneNum_DES();
		String versionInfo = PhoneConfig.getVersionCode(this);
		// The headers carry the channel, the value from getPhoneNum_DES and the app version code;
		// they are passed only to this loadUrl call.
		Map<String, String> additionalHttpHeaders = new HashMap<String,String>();
		additionalHttpHeaders.put("unicomwohousekeeperchannel", "androidwohousekeeper");
		additionalHttpHeaders.put("unicomwohousekeeperphonenum", phoneNumPara);
		additionalHttpHeaders.put("unicomwohousekeeperversion", versionInfo);
    
		//加载带有http头的加载
		webView.loadUrl(url, additionalHttpHeaders);
		
		webView.setWebViewClient(new ActWebViewClient());
		webView.setWebChromeClient(new ActWebChromeClient());
		webView.setDownloadListener(new ActDownLoadListener());
		
		// Page scripts see this object under the name given here and can call its
		// @JavascriptInterface methods.
		webView.addJavascriptInterface(new JavaScriptObject1(this), "Unicom");
	}
	
	private class ActDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are not handled inside the WebView; the URL is handed to whatever app
			// handles ACTION_VIEW for it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	
	private class ActWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
		}
	}
	
	private class ActWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL itself when
			// HttpUtils.openOtherSiteInBrowser has taken it; otherwise the default decision
			// applies.
			return HttpUtils.openOtherSiteInBrowser(view, url) || super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Every navigation, including a reload, restarts the progress bar and the 30 s timer.
			showLoadingProgressBar();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			closeLoadingProgressBar();
		}
	}
	
	private class JavaScriptObject1 {
		Context mContxt;
		public JavaScriptObject1(Context mContxt) {  
			this.mContxt = mContxt;  
		}

		@JavascriptInterface
		public void ButtonClickOnAndroid(String type, String id){
			// type and id are passed unchanged to ModuleControl.WebModuleJump.
			ModuleControl moduleControl = new ModuleControl(All_Act_WebView_Activity.this);
			moduleControl.WebModuleJump(type, id);
		}
		
		@JavascriptInterface
		public void ButtonClickOnAndroidShare(String type, String content){
			// A non-empty type and content are required, and only the two type strings below are
			// accepted: the first sets WoShareMenu.friend_line true, the second sets it false, and
			// any other type returns without sharing.
			if(type!=null&&!type.equals("")){
				if(content == null || content.equals("")){
					return;
				}
				if(type.equals("WeixinToLine")){
					WoShareMenu.friend_line=true;
				}
				else if(type.equals("WeixinToFriend")){
					WoShareMenu.friend_line=false;
				}else{
					return;
				}
				
				WoShareMenu share = new WoShareMenu(All_Act_WebView_Activity.this);
				// content is JSON that GsonTools parses into a shareContent; its title, link, text
				// and image URL feed the share menu before wx_share sends it.
				shareContent sContent = GsonTools.ParseJson_shareContent(content.trim());
				share.ShareContent(sContent.getTitle(), sContent.getLink(), sContent.getContent(),
						sContent.getImgUrl(), null);
				share.wx_share();
			}
		}
		
	}
}
