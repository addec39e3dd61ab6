/*
 * Shows a web page whose URL and title come from the "bundle" extra of the starting intent. The
 * WebView sits in a static field so that the static goBack and Back_home can reach it. Each page
 * start shows a loading dialog and progress bar and arms a 30-second timer; page finish closes
 * both and cancels the timer. If the timer fires first while progress is under 100, the handler
 * reports failure and closes the loading UI. The first request carries extra headers, and page
 * scripts can call a registered JavaScript object to jump to modules or to share. Leaving destroys
 * the WebView and hands message 23200 to S.mainHandler.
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

public class All_Act_WebView_Activity extends Activity
{
	/**
	 * Holds at most one pending timeout, because TimerStart cancels the previous timer before
	 * creating a new one.
	 */
	public  static Timer           Act_timer;    //级联活动Timer显示定时器
	
	public  static WebView 		   webView;
	private ProgressBar 		   progressBar;
	private Button                 share;
	private Dialog                 loadingDialog = null;
	/**
	 * Static, so it keeps its value between launches; goBack compares the current page with it to
	 * decide whether to step back or leave.
	 */
	public  static String          url = "";
	public  static String          title_text = "";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
          
        initTitleBar();
        
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        
        Bundle bundle = getIntent().getBundleExtra("bundle");
		
		if (bundle != null)
		{
			url = bundle.getString("url");
			title_text = bundle.getString("title");
		}
		
		// Because url is static, a missing bundle leaves the previous launch's value in place.
		if (url != null && !url.equals(""))
		{
			showWebView(url);
		}
		else
		{
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
		}
		
		loadingDialog = new Dialog(All_Act_WebView_Activity.this, R.style.theme_dialog_alert);
		loadingDialog.setContentView(R.layout.progressbar_large);
		// The dialog can be cancelled, but the cancel listener does nothing, so the timer keeps
		// running until the page finishes or the timeout fires.
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				
			}
		});
	}
	
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
				// The timeout is acted on only while a timer exists, the WebView is alive and the
				// page is not fully loaded; cancel does not null Act_timer, so the WebView check
				// does most of the guarding.
				if (Act_timer != null && All_Act_WebView_Activity.this != null && webView != null && webView.getProgress() < 100)
				{
					Toast.makeText(All_Act_WebView_Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
					closeLoading();
				}
				break;
				
			default:
				break;
			}
		}
	};	
	
	/*
	 *当加载的时候弹出的进度提示框的显示 
	 * 界面加载显示 loading 进度 
	 */
	private void showLoading()
	{
		if (loadingDialog != null && !loadingDialog.isShowing())
		{
			loadingDialog.show();	
		}
		// Falls back to a fresh lookup if the field was never set.
		if (progressBar == null)
		{
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
		}
		progressBar.setVisibility(View.VISIBLE);
		
		TimerStart();
	}
	
	private void closeLoading()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		if (progressBar == null)
		{
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
		}
		progressBar.setVisibility(View.GONE);
		
		TimerCancel();
	}
	
	private void TimerStart()
	{
		// Each page start restarts the countdown, e.g. a redirect that fires onPageStarted twice
		// still leaves one 30-second timeout.
		TimerCancel();
		Act_timer = new Timer();
		TimerTask timerTask_Act = new TimerTask()
		{
			@Override
			public void run()
			{
				Message msg = new Message();
				msg.what = 1;
				if (mHandler != null)
				{
					mHandler.sendMessage(msg);
				}
			}
		};
		// Fires once after 30000 ms and does not repeat.
		Act_timer.schedule(timerTask_Act, 30000);
	}
	
	private void TimerCancel()
	{
		if (Act_timer != null)
		{
			Act_timer.cancel();
			Act_timer.purge();
		}
	}
	
	/*
	 * 在 resume 的时候进行对当前 全局的 Context 刷新到当前  activity
	 */
	@Override
	protected void onResume() 
	{		
		S.context =  All_Act_WebView_Activity.this;
		super.onResume();
	}
	
	/*
	 * 当页面关闭的时候进行 share 的隐藏处理.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Closing the loading UI also cancels the timer, so no timeout message arrives after
		// destruction.
		closeLoading();
		if (webView != null)
		{
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		// The share button belongs to the shared title bar on S.Wal_Butler, so it is hidden again
		// when this page goes.
		share.setVisibility(View.GONE);
	}
		
	/*
	 * 在按返回键的时候进行的处理 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
		{
			goBack();
		}
		return false;
	}	
	
	/**顶部 标题栏的显示和按钮的处理*/
	/*
	 *标题栏的显示，分成二块，左边为 返回按钮，右边为 刷新和分享图标的显示 
	 */
	private void initTitleBar()
	{
		ImageView image_left = (ImageView)S.Wal_Butler.findViewById(R.id.image_left);
		image_left.setVisibility(View.GONE);
		
		Button btn_left = (Button)S.Wal_Butler.findViewById(R.id.btn_left);
		btn_left.setBackgroundResource(R.drawable.back);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setEnabled(true);
		btn_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goBack();
			}
		});
		
		TextView title = (TextView)S.Wal_Butler.findViewById(R.id.title_text);
		// Removes any compound drawables left on the shared title view.
		title.setCompoundDrawables(null, null, null, null);
		if (title_text != null && !title_text.equals(""))
		{
			title.setText(title_text);
		}
		else
		{
			title.setText("活动页面");
		}
		
		Button btn_right = (Button)S.Wal_Butler.findViewById(R.id.btn_right);
		btn_right.setBackgroundResource(R.drawable.refresh);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setEnabled(true);
		btn_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (webView != null)
				{
					webView.reload();
				}
			}
		});
		
		share = (Button)S.Wal_Butler.findViewById(R.id.btn_share);
		share.setBackgroundResource(R.drawable.share);
		share.setVisibility(View.VISIBLE);
		share.setEnabled(true);
		share.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				WXEntryActivity.show_pic = false;
				WoShareMenu2 share = new WoShareMenu2(All_Act_WebView_Activity.this);
				// Content is passed twice, first the page title and URL, then S.sharecontent
				// filled by the detail page's button, before the menu opens.
				share.ShareContent(title_text, url, "", null);
				share.ShareContent(S.sharecontent);
				share.showShareMenu();
			}
		});
	}
	
	/**
	 *进行的返回处理,当处在url自身的页面的时候，直接回退到主页面，
	 *或link url 时 若在链接页面后退 就退到链接的前一页 
	 */
	public static void goBack()
	{
		// The WebView steps back only when its current URL differs from the starting url and it
		// has history; otherwise the page is left. E.g. starting at a.com and following a link to
		// a.com/b, the first back returns to a.com and the second leaves.
		if (webView == null)
		{
			Back_home();
		}
		else if (webView.getUrl() != null && !webView.getUrl().equals(url))
		{
			if (webView != null && webView.canGoBack())
			{
				webView.goBack();
			}
			else
			{
				Back_home();
			}
		}
		else
		{
			Back_home();
		}
	}
	
	public static void Back_home()
	{
		// Cancels the timer, then destroys and nulls the WebView so that later static calls take
		// the null branch.
		if (Act_timer != null)
		{
			Act_timer.cancel();
			Act_timer.purge();
		}
		
		if (webView != null)
		{
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}               
		
		Message msg = new Message();
		msg.what = 23200;
		S.mainHandler.handleMessage(msg);		
	}
	
	@SuppressLint("JavascriptInterface")
	private void showWebView(String url)
	{
		// JavaScript is on for the page and its bridge object, while file system access stays off.
		WebSettings webSettings = webView.getSettings();
		// 启动 JavaScript 的功能
		webSettings.setJavaScriptEnabled(true);
		// 不允许访问文件系统中的内容
		webSettings.setAllowFileAccess(false);
		
		/**
		*发送头信息给后台如： 是哪个渠道接入，手机号，版本号
		*/
		String phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
		String versionInfo  = S.getVersionCode(All_Act_WebView_Activity.this);
		Map<String,String> additionalHttpHeaders = new HashMap<String,String>();		
		//渠道接入标识
		additionalHttpHeaders.put("unicomwohousekeeperchannel", "androidwohousekeeper");
		//这里将当前终端的手机号 放在请求头中发送给后台
		additionalHttpHeaders.put("unicomwohousekeeperphonenum", phoneNumPara);
		// 在请求头里带上客户端的版本信息
		additionalHttpHeaders.put("unicomwohousekeeperversion", versionInfo);
		
		// The headers carry a channel tag, the S.getPhoneNum_DES value and the version code, and
		// are passed with this initial loadUrl call only.
		webView.loadUrl(url, additionalHttpHeaders);		
    	
		webView.setWebViewClient(new ActWebViewClient());
		webView.setWebChromeClient(new ActWebChromeClient());
		webView.setDownloadListener(new ActDownLoadListener());
		//设置web 与 native 交互
		webView.addJavascriptInterface(new JavaScriptObject1(All_Act_WebView_Activity.this), "Unicom");// Unicom 是 前端调用的对象名
	}
	
	/*
	 * 进行button 事件触发--分享(Weixin)处理的 ；分享的内容，分享的链接等
	 */
	private class JavaScriptObject1
	{
		@SuppressWarnings("unused")
		Context mContxt;

		public JavaScriptObject1(Context mContxt)
		{
			this.mContxt = mContxt;
		}
		
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void ButtonClickOnAndroid(String type, String id)
		{			
			ModuleControl moduleControl = new ModuleControl(All_Act_WebView_Activity.this);
			// JavaScript interface calls arrive on a WebView worker thread, not the UI thread;
			// type and id are handed unchanged to ModuleControl.WebModuleJump.
			moduleControl.WebModuleJump(type, id);
		}
		
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void ButtonClickOnAndroidShare(String type, String content)
		{
			// Both arguments must be non-empty, and type must be one of the two recognised values,
			// which set WoShareMenu2.friend_line; any other type returns without sharing. content
			// is JSON parsed by GsonTools into title, link, text and image URL.
			if ((type != null && !type.equals("")) && (content != null && !content.equals("")))
			{
				if (type.equals("WeixinToLine"))
				{
					WoShareMenu2.friend_line = true;
				}
				else if (type.equals("WeixinToFriend"))
				{
					WoShareMenu2.friend_line = false;
				}
				else
				{
					return;
				}
				
				WoShareMenu2 share = new WoShareMenu2(All_Act_WebView_Activity.this);
				shareContent sContent = GsonTools.ParseJson_shareContent(content.trim());			
				share.ShareContent(sContent.getTitle(), sContent.getLink(), sContent.getContent(), sContent.getImgUrl(), null);
				share.wx_share();
			}
		} 
	}
	
	private class ActWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true when HttpUtils.openOtherSiteInBrowser accepts the URL keeps the
			// WebView from loading it; otherwise default handling applies.
			return HttpUtils.openOtherSiteInBrowser(view, url) || super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{	
			super.onPageStarted(view, url, favicon);
			// Every page start, including navigations inside the WebView, re-arms the loading UI
			// and the timeout.
			showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			closeLoading();
		}
	}
	
	private class ActWebChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Tracks load progress; the timeout handler tests progress separately through
			// getProgress.
			progressBar.setProgress(newProgress);// 设置进度值
		}
	}
	
	/**将 webview 中的下载链接交给外部应用打开*/
	private class ActDownLoadListener implements DownloadListener
	{
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
		{
		    // Downloads are not handled in the WebView; the URL goes to an ACTION_VIEW intent for
		    // another app to open.
		    Uri uri = Uri.parse(url);
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
		    All_Act_WebView_Activity.this.startActivity(intent);
		}
	}
}
