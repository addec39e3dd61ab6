// Stand-in for the Tencent weibo SDK (a sign-in and share service that can't be had here): told the answer to a request.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	void onResult(Object result);
}
