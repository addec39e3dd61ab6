// Stand-in for the WeChat SDK (a share service that can't be had here): a WeChat that answers requests as sent.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The WeChat it hands out is installed, keeps each request sent in lastReq and answers it as sent the way WeChat
 * does: it starts the activity wxapi.WXEntryActivity in the app's package, whose Intent, given to handleIntent,
 * calls onResp (ERR_OK, or ERR_AUTH_DENIED when registerApp was not called with the app id).
 */
public class WXAPIFactory {

	/** The API level the stand-in WeChat reports: the first that shares to the timeline. */
	private static final int SUPPORTED_API = 0x21020001;
	private static final String EXTRA_ERR_CODE = "stand_in_wx_errcode";
	private static final String EXTRA_TRANSACTION = "stand_in_wx_transaction";

	/** The last request sent through any IWXAPI, for a run to read. */
	public static volatile BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInWXAPI(context, appId);
	}

	private static class StandInWXAPI implements IWXAPI {

		private final Context context;
		private String appId;
		private boolean registered;

		StandInWXAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String id) {
			if (appId == null)
				appId = id;
			registered = id != null && id.equals(appId);
			return registered;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE))
				return false;
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return SUPPORTED_API;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null)
				return false;
			lastReq = req;
			String pkg = context.getPackageName();
			final Intent answer = new Intent()
					.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
					.putExtra(EXTRA_ERR_CODE, registered ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_AUTH_DENIED)
					.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (!(context instanceof Activity))
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						context.startActivity(answer);
					} catch (ActivityNotFoundException e) {
						Log.w("WXAPI", "no " + answer.getComponent().getClassName() + " to answer to", e);
					}
				}
			});
			return true;
		}
	}
}
