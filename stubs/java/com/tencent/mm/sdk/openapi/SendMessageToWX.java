package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's message sending.
 */
public class SendMessageToWX {

	/** Sends a message to a chat (scene 0) or to the timeline (scene 1). */
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;
	}
}
