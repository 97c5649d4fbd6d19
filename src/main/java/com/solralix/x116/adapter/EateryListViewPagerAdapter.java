/*
 * Pages a list of posts three at a time for a ViewPager: setPoints groups the StarPoints into
 * chunks of up to three. Each page inflates eatery_list_head_item and fills a left, middle and
 * right slot with a photo and the poster's styled nickname. Tapping a slot's image opens
 * EateryContentActivity with that StarPoint under the "slm" extra. Because getItemPosition reports
 * every page as gone, each notifyDataSetChanged rebuilds all pages.
 */
package com.solralix.x116.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solralix.x116.EateryContentActivity;
import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.R;
import com.solralix.x116.emoji.ParseMsgUtil;
import com.solralix.x116.entity.ArrayList;
import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.entity.XFile;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class EateryListViewPagerAdapter extends PagerAdapter implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * One entry per page, each holding up to three points in their original order.
	 */
	ArrayList<ArrayList<StarPoint>> pointsList = new ArrayList<ArrayList<StarPoint>>();
	ArrayList<StarPoint> points = new ArrayList<StarPoint>();
	Context context;
	public EateryListViewPagerAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Overwritten by each instantiateItem call, so these fields refer only to the most recently
	 * built page.
	 */
	ImageView headImage1;
	ImageView headImage2;
	ImageView headImage3;
	RelativeLayout headLayout1;
	RelativeLayout headLayout2;
	RelativeLayout headLayout3;
	View view;
	public int getCount(){
		return pointsList.size();
	}
	public boolean isViewFromObject(View child, Object object) {
		// This works because instantiateItem returns the inflated page view itself as the key.
		return child == object;
	}
	public ArrayList<StarPoint> getPoints() {
		return points;
	}
	/**
	 * An empty list stores the reference and leaves the existing pages as they are, even when
	 * isReload is true. Otherwise a reload starts from no pages, while a non-reload appends new
	 * pages after the existing ones. For example, 7 points give pages of 3, 3 and 1, and a later
	 * non-reload call with 2 points adds a fourth page of 2 instead of filling the page of 1.
	 */
	public void setPoints(ArrayList<StarPoint> points,boolean isReload) {
		this.points = points;
		if(this.points.size()>0){
			if(isReload)
				pointsList = new ArrayList<ArrayList<StarPoint>>();
			ArrayList<StarPoint> chunk = new ArrayList<StarPoint>();
			for (StarPoint starPoint : this.points) {
				chunk.add(starPoint);
				if(chunk.size()==3){
					pointsList.add(chunk);
					chunk = new ArrayList<StarPoint>();
				}
			}
			// Keeps the remainder as a short last page, such as the seventh point of seven.
			if(chunk.size()>0){
				pointsList.add(chunk);
			}
		}
		
	}
	
	
	public Object instantiateItem(View container, int position){
		// pagePoints is final so the click listeners below still see this page's points after the
		// method returns.
		final ArrayList<StarPoint> pagePoints = pointsList.get(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.eatery_list_head_item, null);
		// Filling the layout and addView share one catch that swallows any Throwable, so after a
		// failure the view is still returned but may not be in the container.
		try {
			headLayout1 = (RelativeLayout) view.findViewById(R.id.image_left_layout);
			headLayout2 = (RelativeLayout) view.findViewById(R.id.image_middle_layout);
			headLayout3 = (RelativeLayout) view.findViewById(R.id.image_right_layout);
			headImage1 = (ImageView) view.findViewById(R.id.image_left);
			headImage2 = (ImageView) view.findViewById(R.id.image_middle);
			headImage3 = (ImageView) view.findViewById(R.id.image_right);
			// The left slot appears only when its point has at least one photo; the middle and
			// right slots appear whenever a point exists in that position. Empty slots become
			// INVISIBLE rather than GONE, so the other slots keep their places.
			if(pagePoints.size()>0&&pagePoints.get(0).getPhotos().size()>0){
				try {
					Picasso.with(SolraLixDragonApp.app).load(pagePoints.get(0).getPhotos().get(0).getPicUrl("300-250")).placeholder(R.drawable.loadingimage).into(headImage1);
				} catch (Throwable e) {}
				
				headImage1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, EateryContentActivity.class);
						intent.putExtra("slm", pagePoints.get(0));
						context.startActivity(intent);
					}
				});
				SpannableStringBuilder html = ParseMsgUtil.convetToHtml(pagePoints.get(0).getUser().getNickname(), context);
				((TextView)headLayout1.findViewById(R.id.name)).setText(html, TextView.BufferType.SPANNABLE);
				headLayout1.setVisibility(View.VISIBLE);
			}else{
				headLayout1.setVisibility(View.INVISIBLE);
			}
			if(pagePoints.size()>1){
				try {
					// With no photo, get(0) throws and the catch absorbs it, so the middle slot
					// stays visible with no picture loaded.
					Picasso.with(SolraLixDragonApp.app).load(pagePoints.get(1).getPhotos().get(0).getPicUrl("300-250")).placeholder(R.drawable.loadingimage).into(headImage2);
				} catch (Throwable e) {}
				
				headImage2.setVisibility(View.VISIBLE);
				headImage2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, EateryContentActivity.class);
						intent.putExtra("slm", pagePoints.get(1));
						context.startActivity(intent);
					}
				});
				SpannableStringBuilder html = ParseMsgUtil.convetToHtml(pagePoints.get(1).getUser().getNickname(), context);
				((TextView)headLayout2.findViewById(R.id.name)).setText(html, TextView.BufferType.SPANNABLE);
				headLayout2.setVisibility(View.VISIBLE);
			}else{
				headLayout2.setVisibility(View.INVISIBLE);
			}
			if(pagePoints.size()>2){
				// The right slot checks for a photo explicitly instead of relying on a catch.
				if(pagePoints.get(2).getPhotos().size()>0)
				Picasso.with(SolraLixDragonApp.app).load(pagePoints.get(2).getPhotos().get(0).getPicUrl("300-250")).placeholder(R.drawable.loadingimage).into(headImage3);	
				headImage3.setVisibility(View.VISIBLE);
				headImage3.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(context, EateryContentActivity.class);
						intent.putExtra("slm", pagePoints.get(2));
						context.startActivity(intent);
					}
				});
				SpannableStringBuilder html = ParseMsgUtil.convetToHtml(pagePoints.get(2).getUser().getNickname(), context);
				((TextView)headLayout3.findViewById(R.id.name)).setText(html, TextView.BufferType.SPANNABLE);
				headLayout3.setVisibility(View.VISIBLE);
			}else{
				headLayout3.setVisibility(View.INVISIBLE);
			}
			((ViewPager) container).addView(view);
		} catch (Throwable e) {
			
		}
		
		
		

		return view;
	}
	
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager destroy and re-create every page on
		// notifyDataSetChanged, so chunks regrouped by setPoints are redrawn.
		return POSITION_NONE;
	}

	
	
	
	
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added and returned as the key.
		container.removeView((View) object);
	}
	
}
