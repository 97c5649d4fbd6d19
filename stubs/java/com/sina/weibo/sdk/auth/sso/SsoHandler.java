package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

/**
 * Stand-in for the sign-in service's single sign-on handler, which is not served: it takes the
 * sign-in screen's result and does nothing with it.
 */
public class SsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
