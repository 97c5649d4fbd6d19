package com.solralix.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.solralix.x116.SolraLixDragonApp;

/**
 * The app (pid) and star (sid) last switched to, kept in SharedPreferences.
 */
public class AppConfig {

	public static final String DEFAULT_INTERNATIONAL_APPID = "201";
	public static final String DEFAULT_FOOTBALL_STARS_APPID = "301";

	private static SharedPreferences prefs() {
		return SolraLixDragonApp.app.getSharedPreferences("app_config", Context.MODE_PRIVATE);
	}

	public static void setLastIds(String appId, String sid) {
		// commit() writes synchronously, and one edit stores both values, so appid and sid are
		// saved as a pair before this returns.
		prefs().edit().putString("appid", appId).putString("sid", sid).commit();
	}

	/** The last app, or the one the manifest names. */
	public static String getLastAppId() {
		return prefs().getString("appid", SolraLixDragonApp.metedataPid);
	}

	public static String getLastSid() {
		// "0" until setLastIds has run once.
		return prefs().getString("sid", "0");
	}
}
