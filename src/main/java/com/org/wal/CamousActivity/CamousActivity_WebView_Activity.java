/*
 * Shows a campus activities web page in a WebView. The address comes from the launching Intent's
 * action string, and the title bar belongs to S.Wal_Butler. showWebView clears cached data, opens
 * a progress dialog, loads the page and installs two callbacks that share the Progress, timer and
 * mpDialog fields. Each page start arms a 30-second timer, and either the page finishing or
 * progress reaching 100 dismisses the dialog and cancels that timer. If the timer fires first,
 * mHandler shows a failure toast. The back key and the back button both call exitActivity, which
 * steps back in history or calls Back_home to release resources and pass InterfaceMark.APP_HOME to
 * S.mainHandler.
 */
package com.org.wal.CamousActivity;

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

/**
 * 校园活动界面
 */
public class CamousActivity_WebView_Activity extends Activity {

	private WebView webView;//webview
	private Timer timer = null;
	/**
	 * Reset to 0 on each page start and written by both callbacks; the timer task reads it on its
	 * own thread and treats a value under 100 as a timeout.
	 */
	private int Progress = 0;//加载wap网页的进度
	/**
	 * exitActivity leaves the screen, instead of going back, when the page shown is at this
	 * address or at url2.
	 */
	private String url  = "";//wap网页的url
	private String url2 = "http://portal.example/warm/campus";
	private ProgressDialog mpDialog = null;
	
	
	/**
	 * Built on the main thread, so message 1, sent from the Timer thread, shows its toast here.
	 */
	private Handler mHandler = new Handler(){					
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {			
				case 1:			
					if(CamousActivity_WebView_Activity.this!=null && webView!=null)
						Toast.makeText(CamousActivity_WebView_Activity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
					break;			
			}		
		}	
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		//初始化标题栏
		initTitleBar();
		
		//获取url超链接
		Intent intent = getIntent();
		if(intent!=null)
			url = intent.getAction();
		
		//找到控件
		webView = (WebView)findViewById(R.id.webView);		
		
		//显示webview控件
		showWebView(url);
	}
	
	@Override
	protected void onResume() {
		//更新activity
		S.context = this;
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消定时器
		if(timer!=null)
		{
			timer.cancel();
			timer.purge();
		}
		
		//释放webview资源
		if(webView!=null)
		{
			webView.removeAllViews();
			webView.destroy();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a press, with repeat count 0, is acted on, so holding the key
		// does not step back several pages.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {		
			exitActivity();
		}
		return false;
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){			
			
		//系统图标隐藏
		ImageView sysicon = (ImageView)S.Wal_Butler.findViewById(R.id.image_left);
		sysicon.setVisibility(View.GONE);			
		
		//回退按钮显示
		Button btn_back = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
		btn_back.setBackgroundResource(R.drawable.back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setEnabled(true);
		
		btn_back.setOnClickListener(new Button.OnClickListener() {				
			@Override
			public void onClick(View v){				
				//关闭activity页面
				exitActivity();
			}
		});											
		
		//设置页面标题
		String titleText = "校园活动";	
		TextView ttv = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		ttv.setText(titleText);
		ttv.setCompoundDrawables(null, null, null, null);
		
		//刷新按钮显示
		Button btn_refresh = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
		btn_refresh.setVisibility(View.VISIBLE);
		btn_refresh.setEnabled(true);
		
		// reload fires onPageStarted again, which arms a new timer, but the progress dialog is not
		// opened again.
		btn_refresh.setOnClickListener(new Button.OnClickListener() {				
			@Override
			public void onClick(View v){				
				//刷新页面
				if(webView!=null)
					webView.reload();
			}
		});
	}	

	/**
	 * 关闭activity页面
	 */
	private void exitActivity(){
		
		if(webView==null)
		{
			Back_home();
			return;
		}
		
		//获得超链接
		String value = webView.getUrl();
		
		// Example: the page started at url A and a link led to B. getUrl gives B, which matches
		// neither url nor url2, so goBack returns to A, and a second back on A calls Back_home. A
		// null url also goes home.
		if(value!=null && !value.equals(url) && !value.equals(url2))
		{//有超链接
			if(webView.canGoBack())
				webView.goBack();
		}
		else
		{//无超链接
			Back_home();
		}
	}
	
	/**
	 * 返回主页
	 */
	private void Back_home(){
		//取消定时器
		if(timer!=null)
		{
			timer.cancel();
			timer.purge();		
		}
		
		//释放webview资源
		if(webView!=null)
		{
			webView.removeAllViews();
			webView.destroy();		
		}
		
		//刷新主页面
		Message msg = new Message();
		// handleMessage is called directly, so code APP_HOME is handled at once on this thread
		// instead of being queued.
		msg.what = InterfaceMark.APP_HOME;
		S.mainHandler.handleMessage(msg);		
	}
	
	/**
	 * 显示webview控件
	 * @param webViewUrl
	 */
	private void showWebView(String webViewUrl){
		//清空缓存
		webView.clearCache(true);
		
		//清空历史记录
		webView.clearHistory();
		
		//清空表单数据
		webView.clearFormData();
		
		//获得webview的设置对象
		WebSettings settings = webView.getSettings();
		
		//支持javascript
		settings.setJavaScriptEnabled(true);
		
		//设置可以访问文件
		settings.setAllowFileAccess(true);
		
		//显示加载数据进度条
		mpDialog = ProgressDialog.show(CamousActivity_WebView_Activity.this, "", "数据加载中...", true, true);
		
		//加载Html页面到webview中
        webView.loadUrl(webViewUrl);
        
		//当打开新的连接时,使用当前的webview
        webView.setWebViewClient(new WebViewClient() {
			            
			// Every link loads in this same WebView, and returning true marks it as handled.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				//设置再次加载的网页
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon){
				super.onPageStarted(view, url, favicon);
				
				//设置加载页面的初始进度
				Progress = 0;
				
				//设置加载页面的超时定时器
				if(timer!=null)
				{
					timer.cancel();
					timer.purge();
				}
				// The task cancels its own local pageTimer, so it stops the right timer even after
				// a later page has replaced the field.
				final Timer pageTimer = new Timer();
				timer = pageTimer;
				TimerTask timerTask = new TimerTask() {
					public void run() {		
						//如果加载数据超时
						if(webView!=null && Progress<100){
							
							//提示加载数据失败
							Message msg = new Message();
							msg.what = 1;
							mHandler.sendMessage(msg);		
							
							//取消页面加载定时器
							pageTimer.cancel();
							pageTimer.purge();
							
							//取消加载进度框
							if(mpDialog!=null && mpDialog.isShowing())
								mpDialog.dismiss();
						}	
					}
				};
				// The delay is 30*1000 = 30000 ms. A page stuck at 60 for that long sends message
				// 1, cancels its timer and dismisses the dialog.
				timer.schedule(timerTask, 30*1000);	
			}
			
            @Override  
            public void onPageFinished(WebView view, String url) {  
            	
            	super.onPageFinished(view, url);	            	

            	//设置页面加载完成进度
            	Progress = 100;
            	
            	// 取消加载进度框
            	if (mpDialog != null && mpDialog.isShowing())
					mpDialog.dismiss();
				
            	//取消页面加载定时器
				if(timer!=null)
				{
					timer.cancel();
					timer.purge();
				}		
            } 
        });
        
        // 拦截加载的进度
        webView.setWebChromeClient(new WebChromeClient() {
        	// Whichever of this reaching 100 or onPageFinished comes first does the cleanup. Later
        	// cancel and dismiss calls have no further effect.
        	public void onProgressChanged(WebView view, int newProgress) {
        		// 获得进度设置给外围的Progress
        		Progress = newProgress;
        		
        		if (newProgress == 100) {
        			
        			// 取消加载进度框
        			if (mpDialog != null && mpDialog.isShowing())
        				mpDialog.dismiss();
					
					// 取消页面加载定时器
					if (timer != null) {
						timer.cancel();
						timer.purge();
					}					
        		}
        	}
        });
	}
}
