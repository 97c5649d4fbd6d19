package com.solralix.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.solralix.x116.SolraLixDragonApp;

/**
 * The signed-in account, kept in SharedPreferences.
 */
public class UserInfoSp {

	public static void updateAccoutInfo() {
		// Reads user and token as they are now, so call this only after user has been filled from
		// the server.
		SolraLixDragonApp.app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("uid", SolraLixDragonApp.user.getId())
				.putString("token", SolraLixDragonApp.token)
				.putString("nick", SolraLixDragonApp.user.getNickname())
				.putInt("has_regist", SolraLixDragonApp.user.getHasRegist()).commit();
	}

	/** Takes the saved account back at start; with none saved, the user is a guest. */
	public static void restoreAccountInfo() {
		SharedPreferences sp = SolraLixDragonApp.app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// With nothing saved, uid and token stay empty strings, and request() sends them as they
		// are.
		SolraLixDragonApp.myuserid = sp.getString("uid", "");
		SolraLixDragonApp.token = sp.getString("token", "");
	}
}
