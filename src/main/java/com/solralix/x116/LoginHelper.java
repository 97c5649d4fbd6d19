package com.solralix.x116;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class LoginHelper {

	/** Runs the action for a registered user; a guest is sent to register first. */
	public static void login(Activity activity, View.OnClickListener action) {
		// Any non-zero has_regist counts as registered.
		if (SolraLixDragonApp.user.getHasRegist() != 0) {
			// The action gets a null view, so it must not use its argument.
			action.onClick(null);
		} else {
			activity.startActivity(new Intent(activity, RegisterAndBindActivity.class));
		}
	}
}
