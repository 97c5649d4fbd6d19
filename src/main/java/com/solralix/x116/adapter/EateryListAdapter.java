/*
 * Backs a list of posts with one StarPoint per row. It inflates eatery_list_item and keeps the
 * child views in a Holder stored as the view tag, so recycled rows skip findViewById. setData
 * replaces the whole list. getView reads the point at the row's position and fills in the counts,
 * a shortened styled nickname, the level and VIP/role icons, the relative time, the title and the
 * images loaded through Picasso. Tapping the name or the avatar opens StubActivity hosting
 * HomepageFragment for that post's user.
 */
package com.solralix.x116.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solralix.x116.SolraLixDragonApp;
import com.solralix.x116.R;
import com.solralix.x116.StubActivity;
import com.solralix.x116.emoji.ParseMsgUtil;
import com.solralix.x116.entity.ArrayList;
import com.solralix.x116.entity.StarPoint;
import com.solralix.x116.entity.XFile;
import com.solralix.x116.fragments.HomepageFragment;
import com.solralix.x116.utils.LayoutUtil;
import com.solralix.x116.utils.TimeUtil;
import com.solralix.x116.utils.WidgetUtils;
import com.squareup.picasso.Picasso;

public class EateryListAdapter extends BaseAdapter {

	/**
	 * setData stores the caller's list by reference and does not notify the list view itself.
	 */
	ArrayList<StarPoint> points = new ArrayList<StarPoint>();
	LayoutInflater inflater;
	Context context;

	public EateryListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return points.size();
	}

	public Object getItem(int position) {
		return points.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow row order rather than the posts.
	 */
	public long getItemId(int position) {
		return position;
	}

	public void setData(ArrayList<StarPoint> points) {
		this.points = points;
	}

	public ArrayList<StarPoint> getData() {
		return points;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final StarPoint point;
		Holder holder = null;
		point = points.get(position);
		// Only a new row inflates the layout and looks up its children; a recycled row reuses the
		// Holder from its tag. Every view below must therefore be set on each call to overwrite
		// the previous post's values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.eatery_list_item, null);
			holder = new Holder();
			holder.likeCount = (TextView) convertView.findViewById(R.id.like_count);
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			holder.headImage = (ImageView) convertView.findViewById(R.id.head_image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.readCount = (TextView) convertView.findViewById(R.id.read_count);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.gifPic = (ImageView) convertView.findViewById(R.id.pic_gif);
			holder.level = (TextView) convertView.findViewById(R.id.level);
			holder.vipIcon = (ImageView)convertView.findViewById(R.id.vip_icon);
			holder.taskManIcon = (ImageView)convertView.findViewById(R.id.task_man_icon);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		holder.likeCount.setText(point.getUpCount() + "");
		holder.commentCount.setText(point.getCommentCount() + "");
		// Nicknames longer than 8 characters are cut to the first 8 plus "...", so a 10-character
		// name keeps 8 characters and ends in "...". The result is passed through ParseMsgUtil to
		// become styled text.
		SpannableStringBuilder html = ParseMsgUtil.convetToHtml(point
				.getUser().getNickname().length() > 8 ? point.getUser()
				.getNickname().substring(0, 8)
				+ "..." : point.getUser().getNickname(), context);
		LayoutUtil.setLevelText(context,holder.level, point.getUser().getUser_level());
		holder.name.setText(html, TextView.BufferType.SPANNABLE);
		
		// Rcode 1100 shows task_man_icon, 1999 shows admin_icon, and any other value hides the
		// icon.
		if (point.getUser().getRcode() != 1100 && point.getUser().getRcode() != 1999) {
			holder.taskManIcon.setVisibility(View.GONE);
		} else {
			holder.taskManIcon.setVisibility(View.VISIBLE);
			if (point.getUser().getRcode() == 1100) {
				holder.taskManIcon.setImageResource(R.drawable.task_man_icon);
			} else {
				holder.taskManIcon.setImageResource(R.drawable.admin_icon);
			}
		}
		
		// The VIP icon is shown only when getVip() is 1, with its image chosen from the VIP level.
		if (point.getUser().getVip() == 1) {
			holder.vipIcon.setVisibility(View.VISIBLE);
			WidgetUtils.setVipLevel(holder.vipIcon, point.getUser().getVipLevel());
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
		
		WidgetUtils.setVipRedFont(holder.name, point.getUser().getVip());

		// Both the name and the avatar open StubActivity with the HomepageFragment class and the
		// user's id as "guid" inside a nested "bundle" extra. FLAG_ACTIVITY_CLEAR_TOP finishes any
		// activities above an existing StubActivity in the task.
		holder.name.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, StubActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("guid",point.getUser().getId());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass",
						HomepageFragment.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		});

		// The GIF badge depends only on the suffix of the first photo, compared ignoring case.
		if (point.getPhotos().size() > 0
				&& point.getPhotos().get(0).getSuffix()
						.equalsIgnoreCase("gif"))
			holder.gifPic.setVisibility(View.VISIBLE);
		else
			holder.gifPic.setVisibility(View.GONE);

		holder.headImage.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(context, StubActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("guid",point.getUser().getId());
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragmentclass",
						HomepageFragment.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		});

		holder.readCount.setText(point.getViewCount() + "");
		// getSpDate must be a numeric string; otherwise Long.parseLong throws
		// NumberFormatException.
		holder.time.setText(TimeUtil.getBeforeTimeStr(Long.parseLong(point.getSpDate())));
		holder.title.setText(ParseMsgUtil.convetToTitle(context,point.getTitle(),point.getTop(),point.getBest()), TextView.BufferType.SPANNABLE);
		// Replaces whatever text setLevelText put on the level view with the bare level number.
		holder.level.setText(String.valueOf(point.getUser().getUser_level()));
		Picasso.with(SolraLixDragonApp.app).load(point.getUser().getHeadimage()).placeholder(R.drawable.loadingimage).into(holder.headImage);
		// With no photos, the picture is cleared, so a recycled row drops the previous post's image.
		if (point.getPhotos().size() > 0){
			try {
				Picasso.with(SolraLixDragonApp.app).load(point.getPhotos().get(0).getPicUrl("300-250")).placeholder(R.drawable.loadingimage).into(holder.pic);
			} catch (Exception e) {
			}
		} else {
			// Cancelling first keeps a pending load for the previous post from landing in this
			// reused view after it has been cleared.
			Picasso.with(SolraLixDragonApp.app).cancelRequest(holder.pic);
			holder.pic.setImageDrawable(null);
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.pic.getLayoutParams();
		// The picture height is two thirds of the screen width, with integer division first: 1080
		// gives 1080/3*2 = 720, and 1000 gives 333*2 = 666.
		params.height = SolraLixDragonApp.screenwidth/3*2;
		holder.pic.setLayoutParams(params);
		return convertView;
	}

	/**
	 * View references for one row, created once per inflated row and kept in its tag.
	 */
	class Holder {
		TextView likeCount;
		TextView commentCount;
		ImageView headImage;
		TextView name;
		ImageView pic;
		TextView readCount;
		TextView time;
		TextView title;
		ImageView gifPic;
		TextView level;
		ImageView vipIcon;
		ImageView taskManIcon;
	}
}
