/*
 * Sends a share through the WeChat SDK or receives its reply. When the intent is not an SDK
 * callback, share builds an image or text message from show_pic and the static WoShareMenu fields.
 * When a callback arrives, onResp shows the outcome and may upload a share log. The activity
 * finishes right after either path and sets no layout.
 */
package com.oblatix.tiexin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import com.oblatix.tiexin.R;
import com.org.wal.Share.ShareLog;
import com.org.wal.Share.WoShareMenu;
import com.org.wal.libs.tools.StringUtils;
import com.org.wal.main.S;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

/**
 * 微信分享的入口与回调。
 * 程序自己启动时（分享内容没有链接，或朋友圈要分享图片）：show_pic 为 true 时分享图片 WoShareMenu.ShareBitmap，
 * 否则分享文字；WoShareMenu.friend_line 为 true 时发到朋友圈。
 * 微信回调时：提示分享结果并上报分享日志。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Minimum value of getWXAppSupportAPI that share accepts.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/** true：分享图片；false：分享文字 */
	public static boolean show_pic = false;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		// Registration comes before handleIntent and sendReq, which both use this api.
		api.registerApp(APP_ID);
		// 微信的回调由 handleIntent 分发到 onReq/onResp；不是回调时由这里发起分享
		if (!api.handleIntent(getIntent(), this)) {
			share();
		}
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A reply delivered to an existing instance is dispatched here, then the activity closes.
		api.handleIntent(intent, this);
		finish();
	}

	private void share() {
		// Each check shows a toast and returns without sending anything.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "您的手机上未安装微信应用，请您安装4.2以上的版本的微信应用", Toast.LENGTH_SHORT).show();
			return;
		}
		if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
			Toast.makeText(this, "您安装的微信版本过低，请您安装微信4.2以上的版本", Toast.LENGTH_SHORT).show();
			return;
		}

		WXMediaMessage msg = new WXMediaMessage();
		msg.title = WoShareMenu.ShareTitle;
		if (show_pic) {
			Bitmap bitmap = WoShareMenu.ShareBitmap;
			if (bitmap == null) {
				// Without a prepared bitmap the share icon resource is decoded; the stream is
				// closed even if decoding throws.
				InputStream in = getResources().openRawResource(R.drawable.app_icon_share);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			if (bitmap == null) {
				Toast.makeText(this, "没有可以分享的图片", Toast.LENGTH_SHORT).show();
				return;
			}
			msg.mediaObject = new WXImageObject(bitmap);
			msg.description = WoShareMenu.ShareContent;
			// 缩略图
			int thumbHeight = Math.max(1, 120 * bitmap.getHeight() / Math.max(bitmap.getWidth(), 1));
			msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, thumbHeight, true));
		} else {
			// The text falls back from ShareContent to ShareTitle to S.share_Content, and the
			// first non-empty one is sent.
			String text = WoShareMenu.ShareContent;
			if (StringUtils.isEmpty(text)) {
				text = WoShareMenu.ShareTitle;
			}
			if (StringUtils.isEmpty(text)) {
				text = S.share_Content;
			}
			if (StringUtils.isEmpty(text)) {
				Toast.makeText(this, "无内容发送", Toast.LENGTH_SHORT).show();
				return;
			}
			WXTextObject textObject = new WXTextObject();
			textObject.text = text;
			msg.mediaObject = textObject;
			msg.description = text;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Without friend_line the request keeps the SDK's default scene.
		if (WoShareMenu.friend_line) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		api.sendReq(req);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result;
		ShareLog sharelog = ShareLog.getInstance(this);
		// Only success and auth denial upload a log, with "0" and "1". Cancel and other codes just
		// show their message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			sharelog.upLoadShareLog("0", WoShareMenu.shareChannel, WoShareMenu.ShareContent, WoShareMenu.ShareUrl);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			sharelog.upLoadShareLog("1", WoShareMenu.shareChannel, WoShareMenu.ShareContent, WoShareMenu.ShareUrl);
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
}
