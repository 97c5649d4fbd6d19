/*
 * Shows a title, text and a column of photos in the star_file layout. setContent stores the values
 * and calls show, which does nothing while there is no view yet; onActivityCreated calls show
 * again, so content set before the view existed is still displayed.
 */
package com.solralix.x116.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solralix.x116.R;
import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.entity.ArrayList;
import com.solralix.x116.entity.XFile;
import com.squareup.picasso.Picasso;

/**
 * Shows one section of the star's data: its title, its text and its photos.
 */
public class StarFileFragment extends Fragment {

	private String title = "";
	private String content = "";
	private ArrayList<XFile> photos = new ArrayList<XFile>();

	public static StarFileFragment getInstance() {
		return new StarFileFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.star_file, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		show();
	}

	/**
	 * Passes an empty photo list, so photos from an earlier call are removed.
	 */
	public void setContent(String title, String content) {
		setContent(title, content, new ArrayList<XFile>());
	}

	public void setContent(String title, String content, ArrayList<XFile> photos) {
		this.title = title;
		this.content = content;
		this.photos = photos;
		show();
	}

	private void show() {
		View view = getView();
		if (view == null) {
			return;
		}
		((TextView) view.findViewById(R.id.title)).setText(title);
		((TextView) view.findViewById(R.id.content)).setText(content);
		LinearLayout photoViews = (LinearLayout) view.findViewById(R.id.photos);
		// Cleared first so that repeated calls to show do not stack images.
		photoViews.removeAllViews();
		for (XFile photo : photos) {
			ImageView image = new ImageView(getActivity());
			image.setAdjustViewBounds(true);
			// Full width with wrapped height and adjustViewBounds keeps each photo's aspect ratio.
			photoViews.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			Picasso.with(SolraLixDragonApp.app).load(photo.getPicUrl("300-550")).placeholder(R.drawable.loadingimage).into(image);
		}
	}
}
