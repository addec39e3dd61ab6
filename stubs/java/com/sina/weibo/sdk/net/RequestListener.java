// Stand-in for the Sina weibo SDK (a sign-in and share service that can't be had here): told the answer to a request.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
