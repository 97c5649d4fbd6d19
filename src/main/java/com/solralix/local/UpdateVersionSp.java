package com.solralix.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.solralix.x116.SolraLixDragonApp;

/**
 * The version the user was last asked to comment on, and whether the app has started before.
 */
public class UpdateVersionSp {

	private static SharedPreferences prefs() {
		return SolraLixDragonApp.app.getSharedPreferences("update_version", Context.MODE_PRIVATE);
	}

	public static String getVersion() {
		// Null until setVersion has been called once.
		return prefs().getString("version", null);
	}

	public static void setVersion(String version) {
		prefs().edit().putString("version", version).commit();
	}

	/** The installed app's version name. */
	public static String getVersionName() {
		try {
			return SolraLixDragonApp.app.getPackageManager().getPackageInfo(SolraLixDragonApp.app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Null when the package manager cannot find this package; callers get no version name
			// then.
			return null;
		}
	}

	public static boolean isFirst() {
		// True until setFirst runs, so a fresh install or cleared data counts as the first start.
		return prefs().getBoolean("first", true);
	}

	public static void setFirst() {
		prefs().edit().putBoolean("first", false).commit();
	}
}
