/*
 * Shows a URL passed in the intent's "bundle" extra inside a WebView, using title bar views found
 * in S.Wal_Butler for back, refresh and share buttons. Page start and finish callbacks show and
 * hide a loading dialog, and each show arms a 30-second Timer whose message to mHandler shows a
 * failure toast if the page is still below 100% progress. Navigation state lives in static fields
 * (webView, url, Fun_timer, type) so the static exitActivity can step back through history or tear
 * down and post a home message chosen by type. Page script reaches native code through the
 * "Unicom" interface object.
 */
package com.org.wal.Web;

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
import com.org.wal.Home.WoShareMenu2;
import com.org.wal.ModuleControl;
import com.org.wal.S;
import com.org.wal.libs.tools.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("JavascriptInterface")
public class WebView_Activity extends Activity{
	/**
	 * Static so exitActivity and Back_home can reach it; both onDestroy and Back_home set it to
	 * null, so every user checks for null first.
	 */
	public static WebView webView;
	/**
	 * Start URL; exitActivity compares the current page against it to decide whether back stays
	 * inside the WebView.
	 */
	public static String url = "";
	public static Timer Fun_timer;
	private TextView title;
	private String title_text="";
	/**
	 * Picks the message Back_home posts: 1 gives 13000, 2 gives 40000, 3 gives 10100, any other
	 * value 10000.
	 */
	public static int type=0;

	private Dialog loadingDialog = null;
	/**
	 * Created with the activity on the UI thread, so the Timer thread's what 1 message is turned
	 * into toast and dialog work here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 加载超时仍未完成
				if (Fun_timer != null) {
					if (WebView_Activity.this != null) {
						if (webView != null) {
							// The failure toast appears only while the page is still below 100%
							// progress when the timeout fires.
							if (webView.getProgress() < 100) {
								Toast.makeText(WebView_Activity.this, R.string.LOADING_FAILED,
										Toast.LENGTH_SHORT).show();
								closeLoading();
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		// Without a bundle the static url from an earlier instance stays in place.
		Bundle bundle =getIntent().getBundleExtra("bundle");
		if(bundle!=null){
			url = bundle.getString("url");
			title_text = bundle.getString("title");
		}
		initTitleBar();
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// With no URL no WebView clients or script interface are installed and only a toast is
		// shown.
		if (url != null && !url.equals("")) {
			showWebView();
		} else {
			Toast.makeText(this, R.string.LOADING_FAILED,
					Toast.LENGTH_SHORT).show();
		}

		// Cancelable with an empty cancel listener, so back dismisses only the dialog while the
		// load and timer continue.
		loadingDialog = new Dialog(this, R.style.theme_dialog_alert);
		loadingDialog.setContentView(R.layout.progressbar_large);
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}
	private ProgressBar progressBar;
	/* 显示进度 */
	private void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
		}
		progressBar.setVisibility(View.VISIBLE);
		TimerStart();
	}

	/* 隐藏进度 */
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
	/**
	 * The previous Timer is cancelled so only the latest load can time out, and a cancelled Timer
	 * cannot be rescheduled, hence a new one each time.
	 */
	private void TimerStart() {
		TimerCancel();
		Fun_timer = new Timer();
		TimerTask timerTask_Fun = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				if(mHandler!=null){
					mHandler.sendMessage(msg);
				}
			}

		};
		// One-shot task after 30000 ms.
		Fun_timer.schedule(timerTask_Fun, 30000);
	}
	private void TimerCancel(){
		if (Fun_timer != null) {
			Fun_timer.cancel();
			Fun_timer.purge();
		}
	}
	@Override
	protected void onResume() {
		// Points S.context at this activity each time it returns to the front.
		S.context = WebView_Activity.this;
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog and stops the timer before the static webView is dropped.
		closeLoading();
		if (webView != null) {
			webView.removeAllViews();
			webView = null;
		}
		// The share button belongs to the S.Wal_Butler title bar, so it is hidden once this
		// activity is destroyed.
		share.setVisibility(View.GONE);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// False is returned for every key, so back and all others get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return false;
	}
	private Button share;
	/**
	 * All title bar views come from S.Wal_Butler, not this activity's layout, so S.Wal_Butler must
	 * be set before onCreate runs.
	 */
	private void initTitleBar() {

		((ImageView) S.Wal_Butler.findViewById(R.id.image_left))
				.setVisibility(View.GONE);

		Button back = (Button) S.Wal_Butler.findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitActivity();
			}
		});
		title = ((TextView) S.Wal_Butler
				.findViewById(R.id.title_text));
		title.setCompoundDrawables(null, null, null, null);
		if(title_text!=null&&!title_text.equals("")){
			title.setText(title_text);
		}else{
			title.setText(getResources().getString(R.string.MOUDLE_INFO_TITLE));
		}
		Button refresh = (Button) S.Wal_Butler
				.findViewById(R.id.btn_right);
		refresh.setVisibility(View.VISIBLE);
		refresh.setEnabled(true);
		refresh.setBackgroundResource(R.drawable.refresh);
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (webView != null) {
					webView.reload();
				}
			}
		});
		share = (Button) S.Wal_Butler
				.findViewById(R.id.btn_share);
		share.setBackgroundResource(R.drawable.share);
		share.setVisibility(View.VISIBLE);
		share.setEnabled(true);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WXEntryActivity.show_pic = false;
				WoShareMenu2 shareMenu = new WoShareMenu2(WebView_Activity.this);
				// Two ShareContent overloads are applied in order: page title and start URL first,
				// then S.sharecontent.
				shareMenu.ShareContent(title_text, url, "", null);
				shareMenu.ShareContent(S.sharecontent);
				shareMenu.showShareMenu();
			}
		});
	}
	/**
	 * Goes back one page only when the WebView has left the start URL and has history; otherwise
	 * tears down through Back_home. E.g. start at A, follow a link to B: the first press returns
	 * to A, the second goes home.
	 */
	public static void exitActivity() {

		if (webView == null) {
			Back_home();
		} else {
			String cUrl = webView.getUrl();
			if (cUrl != null && !cUrl.equals(url)) {
				if (webView != null && webView.canGoBack() == true) {
					webView.goBack();
				} else {
					Back_home();
				}
			} else {
				Back_home();
			}
		}

	}
	/**
	 * Stops the timer and drops the WebView before posting the message chosen by type.
	 */
	private static void Back_home(){
		if (Fun_timer != null) {
			Fun_timer.cancel();
			Fun_timer.purge();
		}
		if (webView != null) {
			webView.removeAllViews();
			webView = null;
		}
		if(type==1){
			Message msg = new Message();
			msg.what = 13000;
			S.mainHandler.handleMessage(msg);
		}else if(type==2){
			Message msg = new Message();
			msg.what = 40000;
			S.mainHandler.handleMessage(msg);
		}else if(type==3){
			Message msg = new Message();
			msg.what = 10100;
			S.mainHandler.handleMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = 10000;
			S.mainHandler.handleMessage(msg);
		}

	}
	/**
	 * Script and DOM storage are on and file access is off; the three extra headers travel only
	 * with this first loadUrl request.
	 */
	private void showWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setDomStorageEnabled(true);
		String phoneNumPara = S.getPhoneNum_DES(getApplicationContext());
		String versionInfo = S.getVersionCode(WebView_Activity.this);
		Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
		additionalHttpHeaders.put("unicomwohousekeeperchannel",
				"androidwohousekeeper");
		additionalHttpHeaders.put("unicomwohousekeeperphonenum",
				phoneNumPara);
		additionalHttpHeaders.put("unicomwohousekeeperversion", versionInfo);

		webView.loadUrl(url, additionalHttpHeaders);
		webView.setWebViewClient(new FunWebViewClient());
		webView.setWebChromeClient(new FunWebChromeClient());
		webView.setDownloadListener(new FunDownLoadListener());

		// Page script calls window.Unicom.ButtonClickOnAndroid or ButtonClickOnAndroidShare; only
		// methods annotated @JavascriptInterface are exposed.
		webView.addJavascriptInterface(new JavaScriptObject1(WebView_Activity.this),
				"Unicom");

	}

	/**
	 * Same entry points as JavaScriptObject, but module jumps go through
	 * ModuleControl.WebModuleJump and unknown share keys return early.
	 */
	private class JavaScriptObject1 {
		Context mContxt;

		public JavaScriptObject1(Context mContxt) {
			this.mContxt = mContxt;
		}

		@JavascriptInterface
		public void ButtonClickOnAndroid(String TypeId, String ModuleId) {
			ModuleControl moduleControl = new ModuleControl(WebView_Activity.this);
			moduleControl.WebModuleJump(TypeId, ModuleId);
		}

		@JavascriptInterface
		public void ButtonClickOnAndroidShare(String Key, String Json) {
			if (Key != null && !Key.equals("") && Json != null
					&& !Json.equals("")) {
				if (Key.equals("WeixinToLine")) {
					WoShareMenu2.friend_line = true;
				} else if (Key.equals("WeixinToFriend")) {
					WoShareMenu2.friend_line = false;
				} else {
					return;
				}
				WoShareMenu2 share = new WoShareMenu2(WebView_Activity.this);
				shareContent sContent = GsonTools
						.ParseJson_shareContent(Json.trim());
				share.ShareContent(sContent.getTitle(), sContent.getLink(),
						sContent.getContent(), sContent.getImgUrl(), null);
				share.wx_share();
			}
		}
	}

	/**
	 * Any download link is handed to an external ACTION_VIEW intent instead of being fetched in
	 * the app.
	 */
	private class FunDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// 外部浏览器打开
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	private class FunWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress 0 to 100 drives the inline bar; the timeout check reads the same value
			// through webView.getProgress.
			progressBar.setProgress(newProgress);
			
		}

		@Override
		public void onReceivedTitle(WebView view, String taitle) {

			// A non-empty page title replaces the bar title; an empty one falls back to the title
			// from the intent.
			if(taitle != null && !taitle.equals("")){
				WebView_Activity.this.title.setText(taitle);
			}else{
				WebView_Activity.this.title.setText(title_text);
			}
			super.onReceivedTitle(view, taitle);
		}

	}

	private class FunWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A true result from HttpUtils.openOtherSiteInBrowser consumes the navigation;
			// otherwise the default result lets the WebView load it.
			return HttpUtils.openOtherSiteInBrowser(view, url) || super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Paired with onPageFinished: the start shows loading and arms the timeout, the finish
			// clears both.
			showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			closeLoading();

		}

	}
}
