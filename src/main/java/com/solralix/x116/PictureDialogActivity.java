package com.solralix.x116;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Window;
import android.widget.TextView;

import com.solralix.widget.SNSView;
import com.solralix.x116.Analytics.Analytic;
import com.solralix.x116.Analytics.AnalyticBaseFragmentActivity;
import com.solralix.x116.adapter.MediaShowFragmentAdapter;
import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.entity.XFile;

import java.util.ArrayList;
import java.util.List;

public class PictureDialogActivity extends AnalyticBaseFragmentActivity{
	ViewPager pager;
	MediaShowFragmentAdapter adapter;
	int groupIndex;
	TextView tip;
	int currentPos = 0;
	StarPoint starPoint;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Analytic.onAnalyticEvent("Image_View_Big");
		setContentView(R.layout.picture_detail);
		// The "files" extra is required. files.size() is read without a null check, and the list
		// is later cast to ArrayList.
		@SuppressWarnings("unchecked")
		final List<XFile> files = (List<XFile>) getIntent().getSerializableExtra("files");
		int index = getIntent().getIntExtra("index", 0);
		groupIndex = getIntent().getIntExtra("groupIndex", 0);
		starPoint = (StarPoint) getIntent().getSerializableExtra("starpoint");
		boolean showlike = getIntent().getBooleanExtra("showlike", false);
		boolean islike = getIntent().getBooleanExtra("like", false);
		pager = (ViewPager) findViewById(R.id.vPager);
		adapter = new MediaShowFragmentAdapter(getSupportFragmentManager(), this, showlike, islike,groupIndex,starPoint);
		adapter.setData((ArrayList<XFile>) files);
		pager.setAdapter(adapter);
		// The tip counter is 1-based: index 0 of 5 files shows "1/5". currentPos starts at the
		// same index.
		pager.setCurrentItem(index);
		tip = (TextView) findViewById(R.id.tip);
		tip.setText( index + 1 + "/" + files.size());
		currentPos = index;
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tip.setText( position + 1 + "/" + files.size());
				currentPos = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}



	/**
	 * This sends the update action locally, with no extras.
	 */
	public void sendUnFaveBroastCast() {
		Intent intent = new Intent();
		intent.setAction("com.solralix.update.action");
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).sendBroadcast(intent);
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are forwarded to the SSO handler only while SNSView holds one.
		if(SNSView.mSsoHandler != null){
			SNSView.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
