package com.solralix.local;

import android.content.Context;

import com.solralix.x116.SolraLixDragonApp;

/**
 * The signed-in account, kept in SharedPreferences.
 */
public class UserInfoSp {

	public static void updateAccoutInfo() {
		SolraLixDragonApp.app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("uid", SolraLixDragonApp.user.getId())
				.putString("nick", SolraLixDragonApp.user.getNickname())
				.putInt("has_regist", SolraLixDragonApp.user.getHasRegist()).commit();
	}
}
