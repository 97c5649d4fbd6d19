package com.solralix.x116.utils;

import android.widget.TextView;

import com.solralix.x116.SolraLixDragonApp;

public class FontSizeUtil {

	/** The small size in sp on a phone, the large one on a pad. */
	public static void setFontSize(TextView view, int small, int large) {
		// setTextSize(float) takes scaled pixels, so both sizes are in sp.
		view.setTextSize(SolraLixDragonApp.ispad ? large : small);
	}
}
