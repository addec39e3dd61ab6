// Stand-in for the WeChat SDK (a share service that can't be had here): WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
		public static final int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;
}
