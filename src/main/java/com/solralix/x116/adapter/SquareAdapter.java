package com.solralix.x116.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solralix.widget.ListenerLayout;
import com.solralix.x116.entity.WebTab;
import com.solralix.x116.fragments.MainFtangFragment;

import java.util.ArrayList;

/**
 * The square's pages: one MainFtangFragment for each tab, which becomes that tab view's Ri; each
 * is handed the square's two pictures.
 */
public class SquareAdapter extends FragmentStatePagerAdapter {

	private ArrayList<WebTab> tabs = new ArrayList<WebTab>();
	private ArrayList<ListenerLayout> tabViews = new ArrayList<ListenerLayout>();
	/** The images of the square's timeline and background, from the server. */
	private String circleImageUrl;
	private String titleImageUrl;

	public SquareAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	public void setTabs(ArrayList<WebTab> tabs) {
		// The list is kept, not copied; changes to it show after notifyDataSetChanged.
		this.tabs = tabs;
	}

	public void setTabViews(ArrayList<ListenerLayout> tabViews) {
		this.tabViews = tabViews;
	}

	public void setCircleImageUrl(String url) {
		circleImageUrl = url;
	}

	public void setTitleImageUrl(String url) {
		titleImageUrl = url;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		MainFtangFragment fragment = new MainFtangFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tab", tabs.get(position).getName());
		// The images are copied into the arguments when the page is created; later setters reach
		// only pages created afterwards.
		bundle.putString("circleImageUrl", circleImageUrl);
		bundle.putString("titleImageUrl", titleImageUrl);
		fragment.setArguments(bundle);
		if (position < tabViews.size()) {
			// getItem runs when the pager creates a page, so Ri is the newest fragment for that
			// position; positions past tabViews get none.
			tabViews.get(position).setRi(fragment);
		}
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged recreate every page, so new tabs and images
		// reach the fragments.
		return POSITION_NONE;
	}
}
