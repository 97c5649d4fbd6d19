/*
 * Builds a WeChat web-page share request from a map and an optional thumbnail and sends it through
 * the given API. sendPartnerToCircle passes straight to the same builder, so only the scene
 * argument decides between chat and timeline.
 */
package com.solralix.x116.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Shares a web page (map's "title", "content" and "share_url", with a thumb) through WeChat:
 * scene 0 to a chat, scene 1 to the timeline.
 */
public class WeixinShareUtil {

	public static void sharePartnerAppData(Context context, IWXAPI api, HashMap<String, String> map, Bitmap thumb, int scene) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = map.get("share_url");
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = page;
		msg.title = map.get("title");
		msg.description = map.get("content");
		// Without a thumb, the message goes without thumbData. A given thumb is sent as a
		// full-quality PNG byte array.
		if (thumb != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			msg.thumbData = bytes.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current milliseconds make the transaction string differ from call to call.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	public static void sendPartnerToCircle(Context context, IWXAPI api, HashMap<String, String> map, Bitmap thumb, int scene) {
		sharePartnerAppData(context, api, map, thumb, scene);
	}
}
