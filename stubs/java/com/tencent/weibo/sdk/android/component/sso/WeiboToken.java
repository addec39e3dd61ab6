// Stand-in for the Tencent weibo SDK (a sign-in and share service that can't be had here): the token a sign-in hands out.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String accessToken;
	/** Lifetime in seconds. */
	public long expiresIn;
	public String openID;
}
