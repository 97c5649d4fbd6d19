package com.solralix.x116.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class DIYAppUtil {

	/** Puts the array's entries into the views, in order. */
	public static void setStarData(TextView[] views, Context context, int arrayId) {
		String[] texts = context.getResources().getStringArray(arrayId);
		// Stops at the shorter of the two, so extra views keep their old text and extra entries
		// are dropped.
		for (int i = 0; i < views.length && i < texts.length; i++) {
			views[i].setText(texts[i]);
		}
	}

	/** Shows the view, which does the action when tapped. */
	public static void setViewVisible(View view, View.OnClickListener action) {
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(action);
	}
}
