package com.solralix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solralix.x116.R;

/**
 * A tab of the square: its title, its bubble of unread news and the line under the current tab.
 * Its Ri is the tab's page, which a tap on the current tab refreshes.
 */
public class ListenerLayout extends LinearLayout {

	/** What a tab's page does when its tab is tapped again. */
	public interface RefreshInterface {
		/**
		 * Called when the tab already shown is tapped.
		 */
		public void refresh();
	}

	private int indexId;
	private RefreshInterface ri;

	public ListenerLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// The layout is inflated into this view, so the finders below search its own children.
		LayoutInflater.from(context).inflate(R.layout.square_tab, this);
	}

	public TextView getTitleText() {
		return (TextView) findViewById(R.id.tab_title);
	}

	public TextView getNewsText() {
		return (TextView) findViewById(R.id.tab_news);
	}

	public View getBottomLine() {
		return findViewById(R.id.tab_line);
	}

	/** The tab's id on the server. */
	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}

	public RefreshInterface getRi() {
		// Null until SquareAdapter creates the tab's page.
		return ri;
	}

	public void setRi(RefreshInterface ri) {
		this.ri = ri;
	}
}
