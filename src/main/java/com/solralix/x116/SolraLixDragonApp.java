package com.solralix.x116;

import android.app.Application;
import android.content.res.Configuration;

import com.solralix.x116.entity.ShowUserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class SolraLixDragonApp extends Application {

	public static SolraLixDragonApp app;
	public static String myuserid = "";
	public static String token = "";
	public static boolean ispad = false;
	public static int screenwidth;
	/** The signed-in user. */
	public static ShowUserInfo user = new ShowUserInfo();
	public static IWXAPI api;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		screenwidth = getResources().getDisplayMetrics().widthPixels;
		ispad = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
