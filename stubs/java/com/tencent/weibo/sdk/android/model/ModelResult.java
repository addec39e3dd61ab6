// Stand-in for the Tencent weibo SDK (a sign-in and share service that can't be had here): how a post was answered.
package com.tencent.weibo.sdk.android.model;

public class ModelResult {

	private final boolean success;
	private final boolean expires;
	private final String errorMessage;

	public ModelResult(boolean success, boolean expires, String errorMessage) {
		this.success = success;
		this.expires = expires;
		this.errorMessage = errorMessage;
	}

	public boolean isSuccess() {
		return success;
	}

	/** True when the token posted with had run out. */
	public boolean isExpires() {
		return expires;
	}

	public String getError_message() {
		return errorMessage;
	}
}
