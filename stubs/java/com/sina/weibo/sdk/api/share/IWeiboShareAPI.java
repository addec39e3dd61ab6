// Stand-in for the Sina weibo SDK (a sign-in and share service that can't be had here): the app's handle on the Weibo client.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();
}
