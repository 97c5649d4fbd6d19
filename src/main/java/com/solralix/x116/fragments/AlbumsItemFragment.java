/*
 * One album page that loads the item's image URL with Picasso, showing a placeholder until it
 * arrives, and forwards a tap on the picture with the item to the callback given at creation.
 */
package com.solralix.x116.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solralix.x116.R;
import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.data.CycleImageItem;
import com.squareup.picasso.Picasso;

/**
 * One page of an album: its picture; a tap on it is told to the CallActivity, if there is one.
 */
public class AlbumsItemFragment extends Fragment implements OnClickListener {

	public interface CallActivity {
		void onPictureClick(CycleImageItem item);
	}

	private CycleImageItem item;
	private CallActivity callActivity;

	/**
	 * The item and callback are set straight on the new instance, not through arguments, so both
	 * must be passed here before the view is created.
	 */
	public static AlbumsItemFragment newInstance(CycleImageItem item, CallActivity callActivity) {
		AlbumsItemFragment fragment = new AlbumsItemFragment();
		fragment.item = item;
		fragment.callActivity = callActivity;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.picture_page, container, false);
		ImageView picture = (ImageView) view.findViewById(R.id.picture);
		Picasso.with(SolraLixDragonApp.app).load(item.getImageUrl()).placeholder(R.drawable.loadingimage).into(picture);
		picture.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// A page made with a null callback ignores taps.
		if (callActivity != null) {
			callActivity.onPictureClick(item);
		}
	}
}
