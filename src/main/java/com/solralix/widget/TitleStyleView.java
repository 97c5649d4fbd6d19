package com.solralix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A screen's title bar.
 */
public class TitleStyleView extends RelativeLayout {

	public TitleStyleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Colours the bar. */
	public void setColor(int color) {
		// An ARGB colour; it replaces any background drawable.
		setBackgroundColor(color);
	}
}
