// Stand-in for the Sina weibo SDK (a sign-in and share service that can't be had here): a failed sign-in or request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
