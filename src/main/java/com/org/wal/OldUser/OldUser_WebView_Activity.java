/*
 * An activity that opens, in a WebView, the page whose URL arrives as the launching intent's
 * action string, and shows a loading dialog that closes when loading ends or after a 30-second
 * timeout. showWebView sets up the WebView clients, and each page start arms a Timer task that
 * checks the shared Progress field. If Progress is still below 100 when the task runs, the task
 * posts message 1 to mHandler, which shows a failure toast. The title-bar back button and the back
 * key both go through exitActivity. exitActivity either steps back in web history or tears the
 * view down and sends InterfaceMark.APP_HOME to S.mainHandler.
 */
package com.org.wal.OldUser;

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
 *  优惠专区
 */
public class OldUser_WebView_Activity extends Activity {
	private WebView webView;// 网页类.
	private String url = "";//intent 传递过来的Url
	private Timer timer;
	/**
	 * Compared for equality in exitActivity to recognise the zone list page as a top-level page.
	 */
	private String url2 = "http://www.carrier.example/wx/productm/"; //一级页面中专区列表页面
	/**
	 * Matched as a substring anywhere in the current URL, so every hash route under the list page
	 * also counts as top-level.
	 */
	private String url3 = "http://www.carrier.example/wx/productm/#"; //一级页面切换时的路径前缀
	/**
	 * Shared by the WebView callbacks and the Timer thread; it is reset to 0 when a page starts
	 * and reaches 100 when loading is done.
	 */
	private int Progress=0; //网页加载进度  
	private ProgressDialog mpDialog = null;
	
	/**
	 * The Handler is built without a Looper while the activity is being constructed, so it binds
	 * to that thread's queue and the toast is shown from there rather than from the Timer thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only the timeout task sends what = 1.
			case 1:
				if (OldUser_WebView_Activity.this != null && webView!=null) {
					Toast.makeText(OldUser_WebView_Activity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		// 调用方法,设置标题
		initTitleBar();

		Intent intent = getIntent();
		if(intent != null){
			// The URL is taken from the action string, not from an extra; if there is no intent,
			// url stays "".
			url = intent.getAction();  //从intent获取要打开的url
		}

		// webView must be assigned before showWebView, which dereferences it immediately.
		webView=(WebView)findViewById(R.id.webView);
		showWebView(url);
	}
	
	protected void onResume() {
		S.context = OldUser_WebView_Activity.this;
		super.onResume();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps a pending timeout from firing after the activity is gone.
		if(timer != null){
			timer.cancel();
			timer.purge();
		}
		if(webView != null){
			webView.removeAllViews();
			webView.destroy();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check makes holding the key call exitActivity only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//按返回键
			exitActivity();
		}
		return false;
	};

	
	/**
	 * 
	 * 
	 * @Description: 初始化标题栏
	 */
	private void initTitleBar() {
		// The left image is hidden and the left button becomes a back button wired to
		// exitActivity, so the on-screen button and the back key follow the same path.
		ImageView imaView = (ImageView) S.Wal_Butler.findViewById(R.id.image_left);
		imaView.setVisibility(View.GONE);

		Button backBtn = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		backBtn.setBackgroundResource(R.drawable.back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setEnabled(true);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitActivity();
			}
		});

		TextView titleView = (TextView) S.Wal_Butler.findViewById(R.id.title_text);
		titleView.setText("优惠专区");
		titleView.setCompoundDrawables(null, null, null, null);

		Button refreshBtn = (Button) S.Wal_Butler.findViewById(R.id.btn_right);
		refreshBtn.setVisibility(View.VISIBLE);
		refreshBtn.setEnabled(true);
		// A reload goes through onPageStarted again, so it restarts the 30-second timeout.
		refreshBtn.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				if(webView != null){
					webView.reload();
				}
			}
		});
	}

	
	/**
	 * 退出webview
	 */
	private void exitActivity() {
		if(webView==null){
			Back_home(); return;   // webview为null 返回号码管家主页面
		}
		String currentUrl = webView.getUrl(); //得到当前的url
		
		// Example: if the current URL equals the launch url, equals url2, or contains url3
		// followed by a route, the page is top-level and the user goes home. A null URL also goes
		// home. Any other page steps back once, and if there is no history nothing happens.
		if(currentUrl == null || currentUrl.equals(url) || currentUrl.equals(url2) || currentUrl.indexOf(url3)!=-1){   //currentUrl==url  返回号码管家主页面
		    //判断是否是一级页面
			Back_home();	
		}else{	
			if(webView.canGoBack()==true) {  //最后返回的会是 一级页面
			   webView.goBack();  //返回网页上一页
		    }
		}	
	}
	
	/**
	 * The timer and the WebView are torn down before control passes to the main handler.
	 */
	private void Back_home(){
		if(timer != null){
			timer.cancel();
			timer.purge();
		}
		if(webView != null){
			webView.removeAllViews();
			webView.destroy();
		}
		
		Message msg = new Message();
		msg.what = InterfaceMark.APP_HOME;
		// handleMessage is called directly, so the home switch runs synchronously on this thread
		// instead of being queued.
		S.mainHandler.handleMessage(msg);
	}
	
	
	/**
	 * 显示页面
	 * @param url
	 */
	private void showWebView(String url){
		// Clearing history means canGoBack starts out false, so exitActivity cannot step back past
		// the first page loaded here.
		webView.clearCache(true);//清除缓存
		webView.clearHistory();
		webView.clearFormData();
		
		//进行webView通用设置
		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);   //设置JAVASCRIPT支持,如果WEB页没有JS脚本,可忽略
		webSettings.setAllowFileAccess(false);

		//////////数据加 遮罩/////////////
		mpDialog = ProgressDialog.show(OldUser_WebView_Activity.this,"","数据加载中...",true, true);
		
		webView.loadUrl(url);
		//如果WEB页面中有链接,点击后还是通过webView打开
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                view.loadUrl(url);  
                return true;  //多级页面的跳转逻辑
            }  
			
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Progress = 0; //开始加载  100为加载完成
				// The old timer is cancelled so that only one timeout is pending per page. A
				// cancelled Timer cannot be scheduled again, which is why a new one is created.
				if(timer != null){
					timer.cancel();
					timer.purge();
				}
				timer = new Timer();
				TimerTask timerTask = new TimerTask() {  //30s请求超时 否则提示数据加载失败
					@Override
					public void run() {
						// Runs on the Timer's own thread 30000 ms after the page started, and
						// fires the failure path only if Progress has not reached 100.
						if(webView != null && Progress < 100){
							Message msg = new Message();
							msg.what = 1;
							mHandler.sendMessage(msg);
							
							if(timer != null){
								timer.cancel();
								timer.purge();
							}
							if(mpDialog != null && mpDialog.isShowing()){
								mpDialog.dismiss();
							}		
						}
					}
				};
				timer.schedule(timerTask, 30000);
				
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Progress = 100; //加载完成
				if(mpDialog != null && mpDialog.isShowing()){
					mpDialog.dismiss();
				}
				if(timer != null){
					timer.cancel();
					timer.purge();
				}			
			}
		});
		//进度条仅在第一次加载的时候显示
		//加载百分比:newProgress=50 即50%
		webView.setWebChromeClient(new WebChromeClient(){ //判断当前网页加载的进度 100 表示加载完成
			public void onProgressChanged(WebView view, int newProgress) { 
				// Progress can reach 100 here before onPageFinished is called; both paths dismiss
				// the dialog and cancel the timer, and the null and isShowing checks make a second
				// call harmless.
				Progress = newProgress;
				if(newProgress == 100){
					if(mpDialog != null && mpDialog.isShowing()){
						mpDialog.dismiss();
					}
					if(timer != null){ //加载成功 取消超时任务
						timer.cancel();
						timer.purge();
					}
				}
			} 
		});
	}
}
