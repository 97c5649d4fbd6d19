package com.solralix.x116.utils;

import android.content.Context;
import android.widget.TextView;

import com.solralix.x116.R;

public class LayoutUtil {

	/** From this level on, the level badge is the high one. */
	private static final int HIGH_LEVEL = 10;

	public static void setLevelText(Context context, TextView view, int level) {
		// Level 10 and above gets level_high; 9 and below gets level_low.
		view.setBackgroundResource(level >= HIGH_LEVEL ? R.drawable.level_high : R.drawable.level_low);
	}
}
