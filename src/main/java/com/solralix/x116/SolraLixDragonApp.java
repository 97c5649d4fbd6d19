package com.solralix.x116;

import android.app.Application;

public class SolraLixDragonApp extends Application {

	public static SolraLixDragonApp app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}
}
