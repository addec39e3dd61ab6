// Stand-in for the WeChat SDK (a share service that can't be had here): the request that shares a message.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		/** Share to the friends' timeline (Moments). */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		/** 0 (the default) shares to a chat. */
		public int scene;
	}
}
