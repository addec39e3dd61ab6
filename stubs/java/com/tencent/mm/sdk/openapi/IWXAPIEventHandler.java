// Stand-in for the WeChat SDK (a share service that can't be had here): told what WeChat sent back, when the app hands the Intent to IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
