package com.solralix.x116.utils;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralix.x116.R;
import com.solralix.x116.emoji.ParseMsgUtil;

public class WidgetUtils {

	/** From this VIP level on, the VIP icon is the high one. */
	private static final int HIGH_VIP_LEVEL = 3;

	public static void setEmojiText(TextView view, String text) {
		view.setText(ParseMsgUtil.convetToHtml(text, view.getContext()), TextView.BufferType.SPANNABLE);
	}

	public static void setVipLevel(ImageView view, int level) {
		// VIP level 3 and above gets vip_icon_high.
		view.setImageResource(level >= HIGH_VIP_LEVEL ? R.drawable.vip_icon_high : R.drawable.vip_icon);
	}

	/** A VIP's name is red. */
	public static void setVipRedFont(TextView view, int vip) {
		// Only vip 1 is red; any other value, 2 included, is black.
		view.setTextColor(vip == 1 ? Color.RED : Color.BLACK);
	}
}
