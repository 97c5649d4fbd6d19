package com.solralix.x116.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class Utils {

	/** The settings of the app's web pages: JavaScript and DOM storage on. */
	public static void initWebView(WebView view) {
		WebSettings settings = view.getSettings();
		// Only these two settings change; the rest keep WebView's defaults.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}
