package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's API: sends nothing, keeps the last request it was sent.
 */
public class IWXAPI {

	public BaseReq lastReq;

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean sendReq(BaseReq req) {
		lastReq = req;
		return true;
	}
}
