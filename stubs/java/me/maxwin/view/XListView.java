package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh list, which is not served: a plain ListView, which has no
 * pulling to switch on or off.
 */
public class XListView extends ListView {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullLoadEnable(boolean enable) {
	}

	public void setPullRefreshEnable(boolean enable) {
	}
}
