/*
 * Shows a full-screen share menu and sends the current title, text, link and thumbnail to Sina
 * Weibo, Tencent Weibo, WeChat chat or Moments, SMS or email. The ShareContent overloads store
 * their inputs and call SelectContentText, which resolves them into the static Share* fields. The
 * click handlers, wx_share and tencent_share then read those statics, so content should be set
 * before the menu is used, or an earlier share's values are sent. The WeChat and Tencent branches
 * record the chosen channel in shareChannel so that later results are reported under it. Remote
 * thumbnails download on a background thread, and a generation counter keeps only the newest one.
 */
package com.org.wal.Share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.org.wal.libs.log.DebugLog;
import com.org.wal.libs.module.ModuleLog;
import com.org.wal.libs.share.sina.ShareSinaActivity;
import com.org.wal.libs.share.tencent.Authorize1;
import com.org.wal.libs.share.tencent.PublishActivity1;
import com.org.wal.libs.tools.HttpUtils;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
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

/** 显示分享菜单 **/
public class WoShareMenu implements IWXAPIEventHandler, OnClickListener {
	private static final String TAG = "WoShareMenu";

	private Activity context = null;
	private PopupWindow popup;
	private View popupWindow_selcet;

	/** 分享的内容 **/
	public static volatile Bitmap ShareBitmap = null;
	/**
	 * Incremented by every SelectContentText call. A background download stores its bitmap only if
	 * the value it captured still equals this one, so a slow older download cannot replace a newer
	 * thumbnail. It is read and written only inside the two synchronized static methods.
	 */
	private static int imageGeneration = 0;
	/**
	 * These statics are class-wide, so every WoShareMenu instance sees the content last set by any
	 * instance.
	 */
	public static String ShareTitle = "";
	public static String ShareUrl = "";
	public static String ShareContent = "";
	/**
	 * Set in onClick for WeChat, Moments, Sina and Tencent, and read by onResp and the Tencent
	 * post callback when reporting. SMS and mail leave it unchanged and pass their channel names
	 * directly.
	 */
	public static String shareChannel = "";
	/**
	 * True puts the next WeChat request in the timeline scene. False leaves the request's default
	 * scene.
	 */
	public static boolean friend_line = false;
	/**
	 * While this is null, Tencent posts send 0.0 for both coordinates.
	 */
	private Location mLocation;
	/**
	 * Raw inputs from the ShareContent overloads. They are the fallbacks whenever a shareContent
	 * object lacks a usable field.
	 */
	public String title = "";
	public String url = "";
	public String content = "";
	public String imgUrl = "";
	public Bitmap bitmap = null;

	/**
	 * Once set through its overload, this is never cleared here, so later calls to the other
	 * overloads still prefer its non-blank fields.
	 */
	private shareContent sharecontent;

	/** 日志上报 **/
	private ShareLog sharelog = null;

	/**
	 * Rebuilt on each Tencent share from the token read at that moment.
	 */
	private WeiboAPI weiboAPI;
	private String contentall;
	/**
	 * Secondary Tencent dialog. It is rebuilt on every select_share call and set to null when ok
	 * or cancel dismisses it.
	 */
	PopupWindow share_Way;
	// 0：直接分享，1：跳转授权页面
	int shareMode = 0;

	/**
	 * Leaves context, the WeChat API, the popup and the log helper unset. showShareMenu then shows
	 * nothing because popup is null.
	 */
	public WoShareMenu() {
	}

	private IWXAPI api;

	/**
	 * Lowest value of getWXAppSupportAPI for which wx_share builds and sends a request.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	/**
	 * Registers the app id with the WeChat API, builds the main popup and reports module id 3700,
	 * once per instance.
	 */
	public WoShareMenu(Activity context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");

		sharelog = ShareLog.getInstance(context);
		//初始化页面
		initPopuWindows();
		
		upLoadLog("3700", "");
	}

	/**
	 * Inflates share_dialog into a full-screen, focusable popup. The six channel buttons all route
	 * to this class's onClick, while cancel only dismisses. The background drawable together with
	 * outside-touchable lets a touch outside the content close it.
	 */
	public void initPopuWindows() {

		RelativeLayout lay = (RelativeLayout) View.inflate(context, R.layout.share_dialog, null);
		popup = new PopupWindow(lay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.translucent_bg));
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.menushow1);
		popup.setOutsideTouchable(true);
		popup.update();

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
		if (popup != null) {
			popup.dismiss();
		}
		String share_Content;
		switch (v.getId()) {
		case R.id.sina_share:
			// Sina sharing is handed entirely to ShareSinaActivity, and no share result is logged
			// here.
			Intent intent = new Intent(context, ShareSinaActivity.class);
			context.startActivity(intent);

			upLoadLog("1001", "");
			shareChannel = "WEIBO";
			break;

		case R.id.tencent_share:
			// Only opens the mode dialog; the actual Tencent post starts when that dialog's ok is
			// pressed.
			select_share();
			upLoadLog("1002", "");
			shareChannel = "TQQ";
			break;

		case R.id.weixin_share:
			friend_line = false;
			// With no link to share, chat sharing falls back to WXEntryActivity instead of sending
			// a webpage message.
			if(StringUtils.isEmpty(ShareUrl)){
				Intent intent1 = new Intent(context, WXEntryActivity.class);
				context.startActivity(intent1);
			}else{
				wx_share();
			}
			upLoadLog("1000", "");
			shareChannel = "WECHAT";
			break;

		case R.id.friends_share:
			friend_line = true;
			// Moments goes to WXEntryActivity whenever its show_pic flag is set, regardless of the
			// link.
			if(WXEntryActivity.show_pic){
				Intent intent1 = new Intent(context, WXEntryActivity.class);
				context.startActivity(intent1);
			}else{
				wx_share();
			}
			upLoadLog("1006", "");
			shareChannel = "MOMENTS";
			break;

		case R.id.sms_share:
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);

			if (StringUtils.isVailable(ShareContent)) {
				if (HttpUtils.isContainHttpUrl(ShareContent)) {
					share_Content = ShareContent;
				} else {
					share_Content = ShareContent + ShareUrl;
				}
			} else {
				share_Content = ShareTitle + ShareUrl;
			}

			it.putExtra("sms_body", share_Content);
			context.startActivity(it);
			upLoadLog("1004", "");
			// Logged immediately with code 200, since no result comes back from the SMS app here.
			sharelog.upLoadShareLog("200", "SMS", share_Content, "");
			break;
		case R.id.mail_share:
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			email.setType("plain/text");

			// The subject falls back to a fixed text when the title is not valid. The body follows
			// the SMS rule but has no title fallback.
			if (StringUtils.isVailable(ShareTitle)) {
				email.putExtra(android.content.Intent.EXTRA_SUBJECT, ShareTitle);
			} else {
				email.putExtra(android.content.Intent.EXTRA_SUBJECT, "沃管家邮件分享");
			}

			if (HttpUtils.isContainHttpUrl(ShareContent)) {
				share_Content = ShareContent;
			} else {
				share_Content = ShareContent + ShareUrl;
			}
			email.putExtra(android.content.Intent.EXTRA_TEXT, share_Content);
			// The chooser runs for a result with request code 1001, which is delivered to the
			// hosting activity.
			context.startActivityForResult(Intent.createChooser(email, "请选择邮件开始分享"), 1001);
			upLoadLog("1003", "");
			sharelog.upLoadShareLog("200", "MAIL", share_Content, "");
			break;
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Replaces the activity's intent and has the WeChat API parse it, which dispatches to onReq or
	 * onResp on this object.
	 */
	protected void onNewIntent(Intent intent) {
		context.setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		int result;

		// Maps the WeChat error code to a toast string. Success logs status 0 and denial logs
		// status 1 under the current shareChannel; cancel and unknown codes are only shown.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK: /** 分享成功 **/
			result = R.string.errcode_success;
			sharelog.upLoadShareLog("0", shareChannel, ShareContent, ShareUrl);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL: /** 取消分享 **/
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED: /** 拒绝分享 **/
			result = R.string.errcode_deny;
			sharelog.upLoadShareLog("1", shareChannel, ShareContent, ShareUrl);
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(context, result, Toast.LENGTH_LONG).show();
	}

	// 微信的分享
	public void wx_share() {
		// Nothing is sent unless WeChat is installed and reports a supported API of at least
		// TIMELINE_SUPPORTED_VERSION; otherwise a toast explains why.
		boolean flag = api.isWXAppInstalled(); // 判断微信是否安装
		int sdkVersion = api.getWXAppSupportAPI(); // 微信版本信息

		if (flag) { // 手机安装微信
			if (sdkVersion >= TIMELINE_SUPPORTED_VERSION) { // 微信的版本是4.2的以上
				WXMediaMessage msg = new WXMediaMessage();
				msg.title = ShareTitle;
				msg.description = ShareContent;

				/** 没有图片时使用默认图标 **/
				if (ShareBitmap == null) {
					// The fallback icon is written back into the static, so later shares reuse it
					// without decoding again.
					ShareBitmap = decodeShareIcon();
				}

				msg.setThumbImage(ShareBitmap);

				WXWebpageObject ext = new WXWebpageObject();
				ext.webpageUrl = ShareUrl;
				msg.mediaObject = ext;
				// 构造一个Req
				DebugLog.d(TAG, "title：" + msg.title + "\n" + "description：" + msg.description + "\n" + "webpageUrl：" + ext.webpageUrl);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds becomes the request's transaction string.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				if (friend_line) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				api.sendReq(req);
			}else{
				Toast.makeText(context, "您安装的微信版本过低，请您安装微信4.2以上的版本", Toast.LENGTH_SHORT).show();;
			}
		} else {
			Toast.makeText(context, "您的手机上未安装微信应用，请您安装4.2以上的版本的微信应用", Toast.LENGTH_SHORT).show();;
		}
	}

	
	/**
	 * Builds a fresh dialog on each call with two selectable rows: native sets shareMode 0 and
	 * input sets 1, and each swaps the yes/no images. shareMode is an instance field, so a choice
	 * made in one dialog carries into the next even though the dialog is rebuilt.
	 */
	private void select_share(){
		
		popupWindow_selcet = LayoutInflater.from(context).inflate(R.layout.select_share, null,false);
		share_Way = new PopupWindow(popupWindow_selcet, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		share_Way.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.translucent_bg));
		share_Way.setOutsideTouchable(true);
		share_Way.setFocusable(true);
		if (share_Way != null && !share_Way.isShowing()) {
			// Anchored to the activity's view with id Layout, the same anchor showShareMenu uses.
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
	
	// 腾讯微博的分享
	private void tencent_share() {
		// Read from the Tencent SDK's persistent store, which onAuthPassed in auth writes.
		String accessToken = Util.getSharePersistent(context, "ACCESS_TOKEN");
		// Mode 0 uses the stored token or starts SSO authorization. Mode 1 always hands off to
		// Authorize1.
		if(shareMode == 0){
		//登陆
		if (accessToken == null || "".equals(accessToken)) {
			Toast.makeText(context, "请先授权", Toast.LENGTH_SHORT).show();
			// APP_KEY from the SDK config must parse as a long, or Long.valueOf throws
			// NumberFormatException.
			long appid = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
			String app_secket = Util.getConfig().getProperty("APP_KEY_SEC");
			// This method does not wait for authorization, so the code below still holds the empty
			// token read above.
			auth(appid, app_secket);
			if (S.Direct_Share) {
				// Posting waits for authorization; onAuthPassed opens PublishActivity1.
				return;
			}
			AccountModel account = new AccountModel(accessToken);
			weiboAPI = new WeiboAPI(account);

			// Direct_Share true returns above to wait for authorization. False opens
			// PublishActivity1 and sets the flag, so the next Tencent share posts directly.
			if (S.Direct_Share) {
				if (HttpUtils.isContainHttpUrl(ShareContent)) {
					contentall = ShareTitle + "  " + ShareContent;
				} else {
					contentall = ShareTitle + "  " + ShareContent + ShareUrl;
				}

				if (contentall == null || "".equals(contentall)) {
					Toast.makeText(context, "无内容发送", Toast.LENGTH_SHORT).show();
				} else {

					double longitude = 0.0;
					double latitude = 0.0;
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
										sharelog.upLoadShareLog("0", shareChannel, ShareContent, ShareUrl);
									} else {
										Toast.makeText(context, ((ModelResult) object).getError_message(), Toast.LENGTH_LONG).show();
										sharelog.upLoadShareLog("1", shareChannel, ShareContent, ShareUrl);
									}
								}
							}
						}
					}, null, 4);
				}
			} else {
				Intent i = new Intent(context, PublishActivity1.class);
				context.startActivity(i);
				S.Direct_Share = true;
			}
		} else {
			// With a stored token, a new API client is built for this share.
			AccountModel account = new AccountModel(accessToken);
			weiboAPI = new WeiboAPI(account);

			if (S.Direct_Share) {
				if (HttpUtils.isContainHttpUrl(ShareContent)) {
					contentall = ShareTitle + "  " + ShareContent;
				} else {
					contentall = ShareTitle + "  " + ShareContent + ShareUrl;
				}

				if (contentall == null || "".equals(contentall)) {
					Toast.makeText(context, "无内容发送", Toast.LENGTH_SHORT).show();
				} else {

					// Coordinates stay 0.0 unless a location is known.
					double longitude = 0.0;
					double latitude = 0.0;
					if (mLocation != null) {
						longitude = mLocation.getLongitude();
						latitude = mLocation.getLatitude();
					}

					// The result arrives in the HttpCallback. An expired result shows and logs
					// nothing, success logs status 0, and failure shows the server message and
					// logs status 1.
					weiboAPI.addWeibo(context, contentall, "json", longitude, latitude, 0, 0, new HttpCallback() {
						@Override
						public void onResult(Object object) {
							if (object != null) {
								ModelResult result = (ModelResult) object;
								if (!result.isExpires()) {
									if (result.isSuccess()) {
										Toast.makeText(context, "发送成功", Toast.LENGTH_LONG).show();
										sharelog.upLoadShareLog("0", shareChannel, ShareContent, ShareUrl);
									} else {
										Toast.makeText(context, ((ModelResult) object).getError_message(), Toast.LENGTH_LONG).show();
										sharelog.upLoadShareLog("1", shareChannel, ShareContent, ShareUrl);
									}
								}
							}
						}
					}, null, 4);
				}
			} else {
				Intent i = new Intent(context, PublishActivity1.class);
				context.startActivity(i);
				S.Direct_Share = true;
			}
		}
		}else if(shareMode == 1){
			// Publishing goes through Authorize1 without checking the stored token.
			Intent i = new Intent(context, Authorize1.class);
			context.startActivity(i);
		}

	}

	// 设置分享的内容
	public void ShareContent(String title, String url, String content, Bitmap bitmap) {
		// Only stores the raw inputs; the statics change in SelectContentText.
		this.title = title;
		this.url = url;
		this.content = content;
		this.bitmap = bitmap;
		SelectContentText();
	}

	// 设置分享的内容
	public void ShareContent(String title, String url, String content, String imgUrl, Bitmap bitmap) {
		this.title = title;
		this.url = url;
		this.content = content;
		// imgUrl is stored, but SelectContentText downloads only an image URL taken from a
		// shareContent object, and it overwrites this field in that case.
		this.imgUrl = imgUrl;
		this.bitmap = bitmap;
		SelectContentText();
	}

	// 设置分享的内容
	public void ShareContent(shareContent sharecontent) {
		// Only the object is replaced. The title, url, content and bitmap fields keep earlier
		// values and serve as fallbacks.
		this.sharecontent = sharecontent;
		SelectContentText();
	}

	//设置分享的内容和图片
	private void SelectContentText() {
		// Taking a new generation first invalidates any download still running from an earlier
		// call, even when this call sets the bitmap directly.
		final int generation = nextImageGeneration();
		// With no shareContent object, the plain fields are copied straight over. The bitmap
		// argument is used when given; otherwise the default icon is.
		if (sharecontent == null) {
			ShareTitle = title;
			ShareContent = content;
			ShareUrl = url;
			ShareBitmap = bitmap != null ? bitmap : decodeShareIcon();
		} else {
			// Each object field wins only when it passes StringUtils.isVailable and is non-blank
			// after trimming; it is then stored trimmed, and otherwise the plain field is used.
			// For example, "  News " becomes "News", while "   " falls back to this.title.
			if (StringUtils.isVailable(sharecontent.getTitle()) && !"".equals(sharecontent.getTitle().trim())) {
				ShareTitle = sharecontent.getTitle().trim();
			} else {
				ShareTitle = title;
			}

			if (StringUtils.isVailable(sharecontent.getContent()) && !"".equals(sharecontent.getContent().trim())) {
				ShareContent = sharecontent.getContent().trim();
			} else {
				ShareContent = content;
			}

			if (StringUtils.isVailable(sharecontent.getLink()) && !"".equals(sharecontent.getLink().trim())) {
				ShareUrl = sharecontent.getLink().trim();
			} else {
				ShareUrl = url;
			}

			// Bitmap priority is the explicit bitmap, then a download of the object's image URL,
			// then the default icon.
			if (bitmap != null) {
				ShareBitmap = bitmap;
			} else if (StringUtils.isVailable(sharecontent.getImgUrl()) && !"".equals(sharecontent.getImgUrl().trim())) {
				imgUrl = sharecontent.getImgUrl().trim();
				final String loadUrl = imgUrl;

				// Until this thread finishes, ShareBitmap keeps whatever an earlier share left. A
				// WeChat share started meanwhile sends that older thumbnail, or the default icon
				// if it is null.
				new Thread(new Runnable() {
					public void run() {
						// Failures come back as the default icon. The result is stored only if no
						// newer SelectContentText call has run since.
						setLoadedBitmap(generation, downloadBitmap(loadUrl));
					}
				}).start();
			} else {
				ShareBitmap = decodeShareIcon();
			}
		}
	}

	// 显示分享
	public void showShareMenu() {
		// Shows at the bottom over the activity's view with id Layout. A second call while it is
		// showing does nothing.
		if (popup != null && popup.isShowing() == false) {
			popup.showAtLocation((View) context.findViewById(R.id.Layout), Gravity.BOTTOM, 0, 0);
		}
	}

	// 日志上报
	private void upLoadLog(String moduleId, String remindPolicyCode) {
		// Copies the ids into Module's static fields before reporting, so those fields reflect the
		// most recent call.
		Module.moduleId = moduleId;
		Module.remindPolicyCode = remindPolicyCode;

		ModuleLog.getInstance(context).upLoadLog(moduleId, remindPolicyCode);
	}

	// 腾讯授权
	private void auth(long appid, String app_secket) {

		// The listener is registered before AuthHelper.auth starts the flow, and every callback
		// unregisters it. The not-installed and version-mismatch cases both fall back to the web
		// Authorize activity.
		AuthHelper.register(context, appid, app_secket, new OnAuthListener() {

			// 未安装微博客户端时，跳转至网页授权
			@Override
			public void onWeiBoNotInstalled() {
				Toast.makeText(context, "onWeiBoNotInstalled", Toast.LENGTH_SHORT).show();
				AuthHelper.unregister(context);
				Intent i = new Intent(context, Authorize.class);
				context.startActivity(i);

			}

			// 如果微博客户端版本过低，跳转至网页授权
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
				// Saved under the keys tencent_share reads. AUTHORIZETIME is in seconds, and
				// REFRESH_TOKEN is stored empty.
				Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
				Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));

				AuthHelper.unregister(context);

				Intent intent = new Intent(context, PublishActivity1.class);
				context.startActivity(intent);
			}

		});
		AuthHelper.auth(context, "");
	}

	// 默认图标，读完即关闭资源流
	private Bitmap decodeShareIcon() {
		// The stream is closed in finally even if decoding throws. A close failure is only
		// printed, and the decoded bitmap is still returned.
		InputStream in = context.getResources().openRawResource(R.drawable.app_icon_share);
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

	// 加载网络图片
	public void loadImageFromInternet(String path) {
		// Runs on the caller's thread and leaves the generation counter unchanged, so a pending
		// background download with the current generation can still overwrite this result.
		ShareBitmap = downloadBitmap(path);
	}

	private static synchronized int nextImageGeneration() {
		// Pre-increment returns the new value, so the first call gives 1.
		return ++imageGeneration;
	}

	private static synchronized void setLoadedBitmap(int generation, Bitmap loaded) {
		// A stale generation drops its bitmap. For example, call A takes 1 and call B takes 2; A's
		// later download sees 1 != 2 and is discarded.
		if (generation == imageGeneration) {
			ShareBitmap = loaded;
		}
	}

	// 下载网络图片，失败时返回默认图标
	private Bitmap downloadBitmap(String path) {
		// Only HTTP 200 is decoded. Any other code, and any exception such as a malformed URL or
		// the 5000 ms connect timeout, returns the default icon. The connection is disconnected in
		// finally after decoding.
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			conn.connect();

			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();// 获取当前连接的输入流
				return BitmapFactory.decodeStream(inputStream);
			} else {
				return decodeShareIcon();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return decodeShareIcon();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
