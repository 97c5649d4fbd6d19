package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's web-page content of a message.
 */
public class WXWebpageObject {

	public String webpageUrl;
}
