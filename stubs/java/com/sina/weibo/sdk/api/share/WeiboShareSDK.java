// Stand-in for the Sina weibo SDK (a sign-in and share service that can't be had here): no Weibo client here.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * There is no Weibo client on this machine, so the app signs in through WeiboAuth (the web sign-in).
 */
public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}
		};
	}
}
