/*
 * Builds a bottom share menu for an Android activity and sends the current title, text, link and
 * thumbnail to Sina Weibo, Tencent Weibo, WeChat chat or timeline, SMS or email. Callers set
 * content through one of the ShareContent overloads, which resolve it into the static ShareTitle,
 * ShareContent, ShareUrl and ShareBitmap fields that the channels read, and then call
 * showShareMenu, whose buttons route to onClick by view id. Each share button posts a
 * module-access log on a background thread, and WeChat, Tencent Weibo, SMS and mail results are
 * also recorded through ShareLog. Thumbnail downloads run on their own threads, and a generation
 * counter stops an older download from replacing newer content.
 */
package com.org.wal.Home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.R;
import com.oblatix.tiexin.wxapi.WXEntryActivity;
import com.org.wal.libs.entity.Module;
import com.org.wal.libs.entity.shareContent;
import com.org.wal.Login.Service_Login_New;
import com.org.wal.main.S;
import com.org.wal.Share.ShareLog;
import com.org.wal.libs.share.sina.ShareSinaActivity;
import com.org.wal.libs.share.tencent.Authorize1;
import com.org.wal.libs.share.tencent.PublishActivity1;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.libs.tools.StringUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WoShareMenu2 implements IWXAPIEventHandler, OnClickListener{

	private Activity context = null;
	/**
	 * Written by the download thread and read on the UI thread by wx_share, so it is volatile; it
	 * stays null until content is selected or wx_share falls back to the app icon.
	 */
	public static volatile Bitmap ShareBitmap = null;
	/**
	 * Counts SelectContentText calls; it is read and bumped only inside the two static
	 * synchronized helpers, so the increment and the compare in setLoadedBitmap cannot interleave.
	 */
	private static int imageGeneration = 0;
	/**
	 * Resolved share values shared by every instance; onClick, wx_share, tencent_share and onResp
	 * all read these rather than the per-instance title, url and content.
	 */
	public static String ShareTitle = "", ShareUrl = "", ShareContent = "";
	private View popupWindow_selcet;
	private Location mLocation;
	private String contentall;
	/**
	 * Set by onClick just before a WeChat share: true selects the timeline scene in wx_share,
	 * false leaves the request at its default scene.
	 */
	public static boolean friend_line;
	PopupWindow share_Way;
	private WeiboAPI weiboAPI; 

	/**
	 * Per-instance fallback values, copied into the static fields by SelectContentText when no
	 * shareContent supplies a nonblank replacement.
	 */
	public String title = "";
	public String url = "";
	public String content = "";
	public String imgUrl = "";
	public Bitmap bitmap = null;
	/**
	 * Static, so a shareContent set through one instance keeps overriding title, text, link and
	 * image for all later SelectContentText calls until it is replaced.
	 */
	public static shareContent sharecontent;
	private ShareLog sharelog = null;

	private PopupWindow popup;

	/**
	 * Sets nothing: context, api, sharelog and popup stay null, so this form only gives access to
	 * the static share fields.
	 */
	public WoShareMenu2() {
		
	}

	/**
	 * Order matters here: the WeChat API and ShareLog are created before the menu is built, and
	 * the opening log with code 3700 is posted last.
	 */
	public WoShareMenu2(Activity context) {
		this.context = context;
		//微信
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		sharelog = new ShareLog(context);
		// 初始化popupwindow
		initPopuWindows();
		
		upLoadLog("3700", "");
	}

	// 初始化Popupwindow菜单
	public void initPopuWindows() {
		// The menu is inflated once per instance and reused by every showShareMenu call.
		RelativeLayout lay = (RelativeLayout) View.inflate(context, R.layout.share_dialog, null);
		popup = new PopupWindow(lay, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.corner_shape));
		// Focusable plus outside-touchable with a background drawable lets a tap outside the menu
		// dismiss it.
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.menushow1);
		popup.setOutsideTouchable(true);
		popup.update();
		
		// All six share buttons share this class as their listener, so onClick tells them apart by
		// view id.
		Button sina_share = (Button) lay.findViewById(R.id.sina_share);
		sina_share.setOnClickListener(this);
		
		Button tencent_share = (Button) lay.findViewById(R.id.tencent_share);
		tencent_share.setOnClickListener(this);
		
		Button weixin_share = (Button) lay.findViewById(R.id.weixin_share);
		weixin_share.setOnClickListener(this);
		
		Button friends_share = (Button) lay.findViewById(R.id.friends_share);
		friends_share.setOnClickListener(this);
		
		Button sms_share = (Button) lay.findViewById(R.id.sms_share);
		sms_share.setOnClickListener(this);
		
		Button mail_share = (Button) lay.findViewById(R.id.mail_share);
		mail_share.setOnClickListener(this);
		
		Button cancal_btn = (Button) lay.findViewById(R.id.cancal_btn);
		cancal_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (popup != null) {
					popup.dismiss();
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		
       // Filled by the SMS and mail branches with the same rule: the text alone when it already
       // holds an http link, otherwise the text with ShareUrl appended.
       String share_Content ; 	
		
		switch (v.getId()) {
		
		case R.id.sina_share:
			// Sina sharing is delegated entirely to ShareSinaActivity; nothing is logged through
			// ShareLog in this branch.
			Intent intent = new Intent(context,ShareSinaActivity.class);
			context.startActivity(intent);
			
			upLoadLog("1001", "");
			
			break;
			
		case R.id.tencent_share:
			   // 腾讯微博分享
               select_share(); 
               
               upLoadLog("1002", "");
			
               break;
               
		case R.id.weixin_share:  
			 // When ShareUrl does not pass isVailable there is no webpage to send, so
			 // WXEntryActivity is opened instead of calling wx_share.
			 friend_line = false;
			 if(!StringUtils.isVailable(ShareUrl)){
				 
				 Intent intent1 = new Intent(context,WXEntryActivity.class);
				 context.startActivity(intent1);
				 
			 }else{
				 wx_share(); 
			 }
                  
                upLoadLog("1005", "");
			
			break;
			
		case R.id.friends_share:
			friend_line = true;
			// The timeline branch depends on WXEntryActivity.show_pic rather than on ShareUrl when
			// choosing between that activity and a direct webpage share.
			if(WXEntryActivity.show_pic){
				
				Intent intent2 = new Intent(context,WXEntryActivity.class);
				context.startActivity(intent2);
			}else{
				wx_share();
			}
			
			upLoadLog("1006", "");
			
			break;
		case R.id.sms_share:
			
			Uri uri = Uri.parse("smsto:");
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            // For example, text "see " with no http link and URL U gives "see U"; when the text
            // fails isVailable the body is ShareTitle followed by ShareUrl.
            if(StringUtils.isVailable(ShareContent)){
           	 
           	 if(HttpUtils.isContainHttpUrl(ShareContent)){
           		 share_Content = ShareContent;
           	 }else{
           		 share_Content = ShareContent + ShareUrl;
           	 }
           	 
            }else{
           	 share_Content = ShareTitle + ShareUrl;
            }
            it.putExtra("sms_body", share_Content);
            context.startActivity(it);        
            
            upLoadLog("1004", "");
            
            // An SMS counts as shared with status 200 as soon as the compose screen is opened,
            // whether or not the user sends it.
            sharelog.upLoadShareLog("200", "SMS",share_Content, "");

            break;
            
		case R.id.mail_share:
			
	        Intent email = new Intent(Intent.ACTION_SEND);
	        // The subject falls back to a fixed app label when ShareTitle fails isVailable; the
	        // body is not checked for emptiness, so empty text yields just ShareUrl.
	        email.setType("plain/text");
	        if(StringUtils.isVailable(ShareTitle)){
	       	 
	       	 email.putExtra(Intent.EXTRA_SUBJECT, ShareTitle);
	       	 
	        }else{
	       	 email.putExtra(Intent.EXTRA_SUBJECT, "沃管家邮件分享");
	        }
	        if(HttpUtils.isContainHttpUrl(ShareContent)){
	    		 share_Content = ShareContent;
	    	 }else{
	    		 share_Content = ShareContent + ShareUrl;
	    	 }
	        email.putExtra(Intent.EXTRA_TEXT,share_Content);
	        // Opened through a chooser with request code 1001, so the hosting activity receives
	        // the result.
	        context.startActivityForResult(Intent.createChooser(email, "请选择邮件开始分享"), 1001);
	        
	        upLoadLog("1003", "");
	        
	        sharelog.upLoadShareLog("200", "MAIL", share_Content, "");
	        
			break;
		}
		
	}
	
  
	//************************微信分享
	private IWXAPI api;
	
	
	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Stores the incoming intent on the activity and passes it to api.handleIntent, which calls
	 * back onReq or onResp on this object.
	 */
	protected void onNewIntent(Intent intent) {
		context.setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Maps the WeChat result code to a message resource and shows it; only success (logged as
	 * status 0) and denied authorization (status 1) are written to ShareLog, while cancel and
	 * other codes are only shown.
	 */
	@Override
	public void onResp(BaseResp resp) {
		int result;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			
			sharelog.upLoadShareLog("0", "WECHAT",ShareContent,ShareUrl);
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			
			sharelog.upLoadShareLog("1", "WECHAT",ShareContent,ShareUrl);
			
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(context, result, Toast.LENGTH_LONG).show();
	}

	/**
	 * Minimum value that getWXAppSupportAPI must report before a webpage message is sent.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	// 微信分享
	public void wx_share() {
		boolean wxInstall = api.isWXAppInstalled();
		int wxSdkVersion = api.getWXAppSupportAPI();
		if (wxInstall) {
			if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
				WXMediaMessage msg = new WXMediaMessage();
				msg.title = ShareTitle;
				msg.description = ShareContent;
				
				if(ShareBitmap == null){
					ShareBitmap = decodeAppIcon();
				}
				msg.setThumbImage(ShareBitmap);
				WXWebpageObject ext = new WXWebpageObject();
				ext.webpageUrl = ShareUrl;
				msg.mediaObject = ext;
				// 构造一个Req
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the transaction id, so two sends in
				// the same millisecond would share one id.
				req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
				req.message = msg;
				if (friend_line) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				api.sendReq(req);
			} else {
				Toast.makeText(context, "您安装的微信版本过低，请您安装微信4.2以上的版本",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "您的手机上未安装微信应用，请您安装4.2以上的版本的微信应用",
					Toast.LENGTH_SHORT).show();
		}
	}

	// *******************腾讯微博分享
	
	int shareMode = 0;
	
	   /**
	    * Each call inflates and shows a fresh chooser centered over the activity's R.id.Layout
	    * view; the two rows act like radio buttons that set shareMode and swap their check images,
	    * and OK runs tencent_share before dismissing.
	    */
	   private void select_share(){
		
		popupWindow_selcet = (LayoutInflater.from(context)).inflate(R.layout.select_share, null, false);
		share_Way = new PopupWindow(popupWindow_selcet, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		
		share_Way.setBackgroundDrawable(new BitmapDrawable());
		share_Way.setOutsideTouchable(true);
		share_Way.setFocusable(true);
		
		if (share_Way != null && !share_Way.isShowing()) {
					
			share_Way.showAtLocation((View) context.findViewById(R.id.Layout), Gravity.CENTER, 0, 0);
			
		} 
		
		 RelativeLayout nativelayout = (RelativeLayout)popupWindow_selcet.findViewById(R.id.selcet_share_native);
		 RelativeLayout inputlayout = (RelativeLayout)popupWindow_selcet.findViewById(R.id.selcet_share_input);
		
		final ImageView nativeImage = (ImageView)popupWindow_selcet.findViewById(R.id.selcet_share_native_Image);
		final ImageView inputImage = (ImageView)popupWindow_selcet.findViewById(R.id.selcet_share_input_image);
		 
		 TextView ok = (TextView)popupWindow_selcet.findViewById(R.id.selcet_share_ok);
		 TextView cancle = (TextView)popupWindow_selcet.findViewById(R.id.selcet_share_cancle);
		 
		 ok.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {

				tencent_share();
				
				share_Way.dismiss();
				// Clearing the reference after dismissal lets the next select_share call build a
				// new popup.
				share_Way = null;
				
			}
		});
   
		 cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				share_Way.dismiss();
				share_Way = null;
				
			}
		});
		 
		 nativelayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// shareMode is a field, so the last choice carries over into the next chooser even
				// though its images come fresh from the layout.
				shareMode = 0;
				
				nativeImage.setBackgroundResource(R.drawable.seachongdown_yes);
				inputImage.setBackgroundResource(R.drawable.seachongdown_no);
			}
		});
		 
		 inputlayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareMode = 1;
				
				inputImage.setBackgroundResource(R.drawable.seachongdown_yes);
				nativeImage.setBackgroundResource(R.drawable.seachongdown_no);
			}
		});
	}
	

   
   
    /**
     * Mode 0 shares with a stored access token, or starts SSO authorization when none is stored;
     * mode 1 only opens Authorize1.
     */
    private void tencent_share(){
    	
    	
        String accessToken = com.tencent.weibo.sdk.android.api.util.Util.getSharePersistent(context, "ACCESS_TOKEN");
        
    	if(shareMode == 0){
	    	if (accessToken != null && !"".equals(accessToken)) {
	    		// 使用已保存的access token
				AccountModel account = new AccountModel(accessToken); 
				weiboAPI = new WeiboAPI(account);
				
				//若直接分享需要进行内容格式转换
				if(S.Direct_Share){

							// The post text is title, two spaces, then content, with ShareUrl
							// appended only when the content holds no http link; for example "T",
							// "news" and U give "T  newsU".
							if(HttpUtils.isContainHttpUrl(ShareContent)){
								contentall = ShareTitle+"  "+ShareContent;
							}else{
								contentall = ShareTitle+"  "+ShareContent+ShareUrl;
							}
							
				    if("".equals(contentall.trim())){
				    	
		    			Toast.makeText(context, "无内容发送", Toast.LENGTH_SHORT).show();
		    			return;
		    			
				    }
					
					double longitude = 0;
					double latitude = 0;
					// Coordinates stay 0 and 0 when no location is set.
					if (mLocation != null) {
						longitude = mLocation.getLongitude();
						latitude = mLocation.getLatitude();
					}
					// The callback shows and logs only when a result arrives and the token has not
					// expired; success logs status 0 to ShareLog under TQQ and failure logs status
					// 1 with the server's error message.
					weiboAPI.addWeibo(context, contentall, "json", longitude, latitude, 0, 0, new HttpCallback() {
						@Override
						public void onResult(Object object) {
							if (object != null) {
								ModelResult result = (ModelResult) object;
								if (!result.isExpires()) {
									if (result.isSuccess()) {
	
		                                Toast.makeText(context, "发送成功", Toast.LENGTH_LONG).show();
		                                
		                                sharelog.upLoadShareLog("0", "TQQ", ShareContent, ShareUrl);
	                                    
									} else {
	                                    Toast.makeText(context, ((ModelResult) object).getError_message(), Toast.LENGTH_LONG).show();
	                                    
	                                    sharelog.upLoadShareLog("1", "TQQ", ShareContent, ShareUrl);
									 
									}
								}
							}
							
						}
					}, null, 0x04);
						
					}else{
						
						//进入编辑模式
						Intent i = new Intent(context, PublishActivity1.class);
		                context.startActivity(i);
		                
		                // Not direct mode: the editor is opened instead, and Direct_Share is
		                // switched on so the next call posts straight away.
		                S.Direct_Share = true;
		                
					}

	    	} else { // 如果没有授权
	    		
	    		//若未授权则直接调用授权界面
	            Toast.makeText(context, "请先授权", Toast.LENGTH_SHORT).show();
	            
				// Long.valueOf throws NumberFormatException if the APP_KEY property is missing or
				// not numeric.
				long appid = Long.valueOf( com.tencent.weibo.sdk.android.api.util.Util.getConfig().getProperty("APP_KEY"));
				String app_secket = com.tencent.weibo.sdk.android.api.util.Util.getConfig().getProperty("APP_KEY_SEC");

				// The token that onAuthPassed saves is read again here; while authorization is
				// still pending it is empty and onAuthPassed opens the editor instead.
				auth(appid, app_secket);
				accessToken = com.tencent.weibo.sdk.android.api.util.Util.getSharePersistent(context, "ACCESS_TOKEN");
				if (accessToken == null || "".equals(accessToken)) {
					return;
				}

				AccountModel account = new AccountModel(accessToken);
				weiboAPI = new WeiboAPI(account);
				
				if(S.Direct_Share){
					
						if(HttpUtils.isContainHttpUrl(ShareContent)){
							contentall = ShareTitle+"  "+ShareContent;
						}else{
							contentall = ShareTitle+"  "+ShareContent+ShareUrl;
						}
						
				// Same composition and checks as the stored-token branch above, run only if a
				// token is present right after auth returns.
				if(contentall ==null || "".equals(contentall.trim())){
	    			Toast.makeText(context, "无内容发送", Toast.LENGTH_SHORT).show();
	    			return;
	    			
			    }
					
					double longitude = 0;
					double latitude = 0;
					if (mLocation != null) {
						longitude = mLocation.getLongitude();
						latitude = mLocation.getLatitude();
					}
					weiboAPI.addWeibo(context, contentall, "json", longitude, latitude, 0, 0, new HttpCallback() {
						@Override
						public void onResult(Object object) {
							if (object != null) {
								ModelResult result = (ModelResult) object;
								if (!result.isExpires()) {
									if (result.isSuccess()) {
										
		                                Toast.makeText(context, "发送成功", Toast.LENGTH_LONG).show();
		                                
		                                sharelog.upLoadShareLog("0", "TQQ", ShareContent, ShareUrl);
		                                
									} else {
	                                       Toast.makeText(context, ((ModelResult) object).getError_message(), Toast.LENGTH_LONG).show();
	                                       
	                                       sharelog.upLoadShareLog("1", "TQQ", ShareContent, ShareUrl);
									 
									}
								}
							}
							
						}
					}, null, 0x04);
						
					}else{
						
						//进入编辑模式
						Intent i = new Intent(context, PublishActivity1.class);
		                context.startActivity(i);
		                
		                S.Direct_Share = true;
		                
					}

	    		
	    		
	    	}
    	}else if(shareMode == 1){
    		
    		Intent i = new Intent(context, Authorize1.class);
            context.startActivity(i);
    	} 
    
    }
	
	 //设置微信&微博分享内容
  	public void ShareContent(String title, String url, String content,
  			Bitmap bitmap) {
  		this.title = title;
  		this.url = url;
  		this.content = content;
  		this.bitmap = bitmap;
  		SelectContentText();
  	};

  	/**
  	 * Same as the four-argument form but also records imgUrl; SelectContentText only uses imgUrl
  	 * taken from shareContent, and this value is overwritten when shareContent has one.
  	 */
  	public void ShareContent(String title, String url, String content,
  			String imgUrl, Bitmap bitmap) {
  		this.title = title;
  		this.url = url;
  		this.content = content;
  		this.imgUrl = imgUrl;
  		this.bitmap = bitmap;
  		SelectContentText();
  	}

	/**
	 * Replaces the static shareContent for all instances before resolving.
	 */
	public void ShareContent(shareContent sharecontent) {
		WoShareMenu2.sharecontent = sharecontent;
		SelectContentText();
	}  
	
    
    // 判断分享内容是否为空，不为空则设置值
	private void SelectContentText(){
		// Taking a new generation here, before either branch runs, makes any download started by
		// an earlier call stale, even when this call sets the bitmap directly.
		final int generation = nextImageGeneration();
		 
		// Without a shareContent, the instance fields are copied as they are, and ShareBitmap is
		// set to this.bitmap, or to the app icon when this.bitmap is null.
		if(sharecontent == null){
			    
			 ShareTitle = title;
			 ShareContent = content;
			 ShareUrl = url;
			 ShareBitmap = bitmap != null ? bitmap : decodeAppIcon();
			
		}else if(sharecontent != null){
			
			// Each shareContent field wins only when it passes isVailable and is not blank after
			// trimming, and its trimmed value is stored; otherwise the instance fallback is used.
			if((StringUtils.isVailable(sharecontent.getTitle())) && !"".equals(sharecontent.getTitle().trim())){
				ShareTitle = sharecontent.getTitle().trim();
			}else{
				ShareTitle = title;
			}
			
			if((StringUtils.isVailable(sharecontent.getContent())) && !"".equals(sharecontent.getContent().trim())){
				ShareContent = sharecontent.getContent().trim();
			}else{
				ShareContent = content;
			}
			
			if((StringUtils.isVailable(sharecontent.getLink())) && !"".equals(sharecontent.getLink().trim())){
				ShareUrl = sharecontent.getLink().trim();
			}else{
				ShareUrl = url;
			}
			
			// Image priority: an explicit bitmap, then a download from shareContent's imgUrl, then
			// the app icon; while a download runs, ShareBitmap keeps its previous value.
			if(bitmap != null){
				ShareBitmap = bitmap;
			}else if((StringUtils.isVailable(sharecontent.getImgUrl())) && !"".equals(sharecontent.getImgUrl().trim())){
				
				imgUrl = sharecontent.getImgUrl().trim();
				final String loadUrl = imgUrl;
				
        		new Thread(new Runnable() {
					
					@Override
					public void run() {
					
						setLoadedBitmap(generation, downloadBitmap(loadUrl));
					}
				}).start();
				
			}else{
				ShareBitmap = decodeAppIcon();
				
			}

		}
		 
	}
	
	
	/**
	 * Decodes the app icon from the raw resource stream and always closes the stream; a failure to
	 * close is printed and ignored.
	 */
	private Bitmap decodeAppIcon() {
		InputStream in = context.getResources().openRawResource(R.drawable.app_icon);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	// 显示popupWindows
	public void showShareMenu() {
		// Shows the menu anchored at the bottom of the activity's R.id.Layout view, which must
		// exist; does nothing when the menu is already showing.
		if (popup != null && !popup.isShowing()) {
			popup.showAtLocation((View) context.findViewById(R.id.Layout),
					Gravity.BOTTOM, 0, 0);
		}
	}
	
	//上传模块访问日志 moduleId 关联相应操作渠道编码
	private void upLoadLog(final String moduleId,final String remindPolicyCode){
		
		// The logging thread sends the moduleId and remindPolicyCode passed to this call.
		Module.moduleId = moduleId;
		// These static Module fields are shared with runnable_Log, which reads them at run time
		// instead of taking parameters.
		Module.remindPolicyCode = remindPolicyCode;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Phone number, version code and IMEI are gathered on the worker thread right
				// before the access record is sent.
				String phoneNum = S.getPhoneNum_DES(context);
				String versionCode = S.getVersionCode(context);
				String IMEI = S.getIMEICode(context);
				Service_Login_New.ClientModuleAccess(context, phoneNum,versionCode,moduleId,IMEI,remindPolicyCode);
			}
		}).start();
		
	}
	
	/**
	 * Sends the same access record as upLoadLog, but with whatever Module.moduleId and
	 * Module.remindPolicyCode hold when it runs.
	 */
	private Runnable runnable_Log = new Runnable() {
		
		@Override
		public void run() {
			
			String phoneNum = S.getPhoneNum_DES(context);
			String versionCode = S.getVersionCode(context);
			String IMEI = S.getIMEICode(context);
			Service_Login_New.ClientModuleAccess(context, phoneNum,versionCode,Module.moduleId,IMEI,Module.remindPolicyCode);
		}
	};
	
	// ************腾讯授权界面
  	private void auth(long appid,String app_secket) {
  		// The listener unregisters itself on every outcome; when the Weibo app is missing or too
  		// old it falls back to the Authorize activity.
  		AuthHelper.register(context, appid, app_secket, new OnAuthListener() {

  			@Override
  			public void onWeiBoNotInstalled() {
  				Toast.makeText(context, "onWeiBoNotInstalled", Toast.LENGTH_SHORT).show();
  				AuthHelper.unregister(context);
  				Intent i = new Intent(context, Authorize.class);
  				context.startActivity(i);
  			}

  			@Override
  			public void onWeiboVersionMisMatch() {
  				Toast.makeText(context, "onWeiboVersionMisMatch", Toast.LENGTH_SHORT).show();
  				AuthHelper.unregister(context);
  				Intent i = new Intent(context, Authorize.class);
  				context.startActivity(i);
  			}

  			@Override
  			public void onAuthFail(int result, String err) {
  				Toast.makeText(context, "result : " + result, Toast.LENGTH_SHORT).show();
  				AuthHelper.unregister(context);
  			}

  			@Override
  			public void onAuthPassed(String name, WeiboToken token) {
  				// The token, its expiry, the open id, the client key and the time in seconds are
  				// saved, so the next tencent_share call finds a stored token.
  				com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
  				com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
  				com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "OPEN_ID", token.openID);
  				com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
  				com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "CLIENT_ID", com.tencent.weibo.sdk.android.api.util.Util.getConfig().getProperty("APP_KEY"));
  				com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / (long) 1000));
  				AuthHelper.unregister(context);
  				// 开启发布界面
  				Intent intent = new Intent(context, PublishActivity1.class);
  				context.startActivity(intent);
  			    
  			}
  		});
  		AuthHelper.auth(context, "");
  	}
	
  // 图片异步加载	
  public void loadImageFromInternet(String path) {
	    ShareBitmap = downloadBitmap(path);
  }

  /**
   * Returns 1 on the first call, 2 on the next, and so on.
   */
  private static synchronized int nextImageGeneration() {
	    return ++imageGeneration;
  }

  /**
   * Example: call A takes generation 1 and starts a download, call B takes 2; when A's image
   * arrives 1 does not equal 2, so it is dropped and B's result stays.
   */
  private static synchronized void setLoadedBitmap(int generation, Bitmap loaded) {
	    if (generation == imageGeneration) {
	        ShareBitmap = loaded;
	    }
  }

  /**
   * Does a blocking GET with a 5000 ms connect timeout; a non-200 response or any exception
   * returns the app icon, and the connection is disconnected in every case.
   */
  private Bitmap downloadBitmap(String path) {
	    URL url;
	    HttpURLConnection conn = null;
	    try {
	        url = new URL(path);
	        conn = (HttpURLConnection) url.openConnection();
	        conn.setRequestMethod("GET");
	        conn.setConnectTimeout(5000);

	        conn.connect();
	        if (conn.getResponseCode() == 200)//200表示请求资源成功
	        {
	            InputStream is = conn.getInputStream();
	            // decodeStream returns null when the bytes cannot be decoded, so a 200 response
	            // can still leave no thumbnail.
	            return BitmapFactory.decodeStream(is);
	        } else {
	        	return decodeAppIcon();
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    	return decodeAppIcon();
	    } finally {
	        // 释放链接资源
	        if (conn != null) {
	            conn.disconnect();
	        }
	    }
	}
}
