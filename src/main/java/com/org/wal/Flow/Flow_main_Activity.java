/*
 * Shows the flow module's web page in a BaseWebViewActivity with a custom window title bar. If the
 * intent carries no "url" in its "bundle" extra, a loading dialog is shown and a worker thread
 * calls ClientModuleDisplay, then sends message 2. Both that branch and the branch with a URL
 * display the address that getShowURL resolves. getShowURL takes the description of the
 * S.moduleListBottom entry whose id is "2500", or falls back to a server URL. The back key and the
 * title back button both call exitActivity, which walks back through the web history or calls
 * Back_home to stop the timer, destroy the web view and finish.
 */
package com.org.wal.Flow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.Home.Service_Home_New;
import com.org.wal.Share.WoShareMenu;
import com.org.wal.WebView.BaseWebViewActivity;
import com.org.wal.libs.entity.Module;
import com.org.wal.main.S;

import java.util.Timer;

/**
 * 功能描述: 流量宝首页
 */
public class Flow_main_Activity extends BaseWebViewActivity {
	
	private Timer Flow_timer = null;
	/**
	 * Handles messages on the main thread. Only message 2 is sent in this class; case 3 warns only
	 * while the page is still below 100% loaded.
	 */
	private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		super.handleMessage(msg);
    		
    		switch(msg.what){
			case 0:
				Toast.makeText(Flow_main_Activity.this, R.string.User_PhoneNum_Error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(Flow_main_Activity.this, R.string.Data_Exception, Toast.LENGTH_LONG).show();
				break;
			case 2: 
				//关闭加载等待框
				closeLoading();
				String url = getShowURL();
				
				showWebView(url);
				break;
			case 3:
				if(Flow_timer != null && Flow_main_Activity.this != null && webView!=null){
					if(webView.getProgress() < 100){
						Toast.makeText(Flow_main_Activity.this, R.string.LOADING_FAILED, Toast.LENGTH_SHORT).show();
					}
				}
				break; 
			}
    	}
    };
	
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//通过requestWindowFeature使用自定义的title
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.flow_main);
		//设置自定义标题栏布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_news);
		//初始化标题栏
		initTitleBar();
		//初始化界面
		initView();
		//初始化intent
		initIntent();
	}
	 
	@Override
	protected void initIntent(){
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if(bundle != null){
			// Only an empty or missing url triggers the fetch. A non-empty one is then replaced by
			// getShowURL's result.
			url = bundle.getString("url");
		}
		if(TextUtils.isEmpty(url)){
			//加载进度框在请求时显示
			showLoading();
			new Thread(runnable_Module).start();
		}else{
			url = getShowURL();
			
			showWebView(url);
		} 
		
		//访问记录
		ModuleAccessLogSubmit("2500",Module.remindPolicyCode); 
	}
	
	private String getShowURL(){
		String URL = "";
		
		// The first entry whose trimmed id is "2500" wins. If that entry has no description, or no
		// entry matches, URL stays empty and the server fallback is used. For example, an entry
		// with id " 2500 " and description " x " yields "x".
		if(S.moduleListBottom != null){
			
			for (int i = 0; i < S.moduleListBottom.size(); i++) {
				String ModuleId = "";
				if(S.moduleListBottom != null){ 
					if(S.moduleListBottom.get(i).getModuleId() != null){
						ModuleId = S.moduleListBottom.get(i).getModuleId().trim(); 
					}
				}
				if(ModuleId.equals("2500")){
					if(S.moduleListBottom != null){
						if(S.moduleListBottom.get(i).getModuleDesc() != null){
							URL = S.moduleListBottom.get(i).getModuleDesc().trim(); 
						}
					}
					
					break;
				}
			}
		}
		
		if(TextUtils.isEmpty(URL)){
			URL = com.org.wal.libs.network.HTTP_URL.server("http://flow.example:8080/llb2/");
		}
		
		return URL;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		S.context = this;
	}

	@Override
    protected void onDestroy(){
    	super.onDestroy(); 
    	// Back_home may already have destroyed the web view and set it to null, so the null check
    	// is needed here.
    	closeLoadingProgressBar();
    	if(webView != null){
			webView.reload();
			//检查webview是否需要释放
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		} 
    } 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitActivity();
		}
		// Returns false for every key, including back after exitActivity has run.
		return false;
	}
	
	/**
	 * 初始化title后退和刷新按钮
	 * 
	 */
	@Override
	public void initTitleBar(){
		ImageView image = (ImageView)findViewById(R.id.image_left);
		image.setVisibility(View.GONE);
		
		Button back = (Button)findViewById(R.id.btn_left);
		back.setBackgroundResource(R.drawable.back);
		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) { 
				exitActivity();
			}
		});		
		
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText(getString(R.string.MENU_FLOW));
		title.setTextSize(18);
		title.setCompoundDrawables(null, null, null, null);
		
		Button refresh = (Button)findViewById(R.id.btn_right);
		refresh.setVisibility(View.VISIBLE);
		refresh.setEnabled(true);
		refresh.setBackgroundResource(R.drawable.refresh);
		refresh.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                    if(webView != null)
                            webView.reload();
            }
    });

	//分享
	Button share = (Button)findViewById(R.id.btn_share);
	share.setBackgroundResource(R.drawable.share);
	share.setVisibility(View.GONE);
	share.setEnabled(false);
	share.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			com.oblatix.tiexin.wxapi.WXEntryActivity.show_pic = false; 
			WoShareMenu shareMenu = new WoShareMenu(Flow_main_Activity.this);
			
			shareMenu.ShareContent("流量宝", url, "",null);
			// S.sharecontent is passed after the plain title and URL content.
			shareMenu.ShareContent(S.sharecontent);
			shareMenu.showShareMenu();
		}
	});
};
	
	/**
	 * 返回请求线程
	 */
	private Runnable runnable_Module = new Runnable(){
        @Override
        public void run(){
        	// The return value is not kept. getShowURL reads S.moduleListBottom after message 2
        	// arrives.
        	com.org.wal.Home.Service_Home_New.ClientModuleDisplay(Flow_main_Activity.this, getPhoneNum(), getVersionCode()) ;
        	sendProMessage(MSG_PROC_TOKEN_INVALID_CHECK, 0, 0, null);
        	mHandler.sendEmptyMessage(2);
        }
    };
    
    /**
     * 关闭当前activity
     */
    @Override
    public void exitActivity(){
    	if(webView == null){
    		Back_home();
    	}else{
    		String currentUrl = webView.getUrl();
    		// The url field holds the address first shown, so reaching it, or having no current
    		// URL, leaves the screen instead of going back.
    		if(currentUrl == null || currentUrl.equals(url)){
    			Back_home();
        	}else{
        		if(webView != null && webView.canGoBack()){
    				webView.goBack();
    			}else{
    				Back_home();
    			} 
        	} 
    	}
    };

    /**
     * Stops the timer and destroys the web view before finish, so a later onDestroy finds webView
     * null.
     */
    public void Back_home(){
    	if (Flow_timer != null) {
			Flow_timer.cancel();
			Flow_timer.purge();
			
		} 
		if(webView != null){
			//检查webview是否需要释放
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		} 

		finish();
    }
}
