package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's request base: a request to WeChat.
 */
public class BaseReq {

	public String transaction;
}
