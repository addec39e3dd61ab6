// Stand-in for the Tencent weibo SDK (a sign-in and share service that can't be had here): the signed-in account a WeiboAPI posts as.
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

	private final String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
