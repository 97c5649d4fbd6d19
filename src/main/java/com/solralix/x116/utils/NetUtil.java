package com.solralix.x116.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	private final Context context;

	private NetUtil(Context context) {
		this.context = context;
	}

	/**
	 * Each call makes a new instance; nothing is cached.
	 */
	public static NetUtil getInstance(Context context) {
		return new NetUtil(context);
	}

	/** Whether there is a connected network. */
	public boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the result is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/** Fills the {uid} and {token} placeholders of a URL; a URL without them is given as it is. */
	public static String urlPattern(String url, String uid, String token) {
		// String.valueOf puts the text "null" into the URL for a null uid or token.
		return url.replace("{uid}", String.valueOf(uid)).replace("{token}", String.valueOf(token));
	}
}
