package com.solralix.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A tab of the square.
 */
public class ListenerLayout extends LinearLayout {

	/** What a tab's page does when its tab is tapped again. */
	public interface RefreshInterface {
		public void refresh();
	}

	public ListenerLayout(Context context) {
		super(context);
	}
}
