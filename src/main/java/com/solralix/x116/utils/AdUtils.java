package com.solralix.x116.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the ad service, which is not rebuilt: a request is written to the log.
 */
public class AdUtils {

	/**
	 * Nothing is sent; both arguments only go into one info log line.
	 */
	public static void requestAd(ArrayList<String> ads, HashMap<String, String> headers) {
		Log.i("AdUtils", "ads " + ads + " with " + headers);
	}
}
