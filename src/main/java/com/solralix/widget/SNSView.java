package com.solralix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * The sharing view; mSsoHandler is the sign-in in progress, whose result a screen hands back.
 */
public class SNSView extends View {

	/**
	 * Static, so one sign-in is shared by all screens; starting another replaces it.
	 */
	public static SsoHandler mSsoHandler;

	public SNSView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
