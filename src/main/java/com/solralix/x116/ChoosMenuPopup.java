package com.solralix.x116;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The publish menu, as a popup over the activity's window.
 */
public class ChoosMenuPopup {

	private Activity activity;
	private PopupWindow popup;

	public ChoosMenuPopup(Activity activity, boolean focusable) {
		this.activity = activity;
		TextView menu = new TextView(activity);
		menu.setText(R.string.publish);
		// When focusable, the popup takes key events, and back dismisses it.
		popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
	}

	public void show() {
		// Anchored to the decor view at the bottom, so the activity's window must already be
		// attached.
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public boolean isShow() {
		return popup.isShowing();
	}

	public void dismiss() {
		popup.dismiss();
	}
}
