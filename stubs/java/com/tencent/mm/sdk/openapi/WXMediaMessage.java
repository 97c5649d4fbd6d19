package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's message: a title, a description, a thumb and what it carries.
 */
public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public WXWebpageObject mediaObject;
}
