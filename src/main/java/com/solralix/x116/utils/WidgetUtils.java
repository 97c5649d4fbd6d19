package com.solralix.x116.utils;

import android.widget.TextView;

import com.solralix.x116.emoji.ParseMsgUtil;

public class WidgetUtils {

	public static void setEmojiText(TextView view, String text) {
		view.setText(ParseMsgUtil.convetToHtml(text, view.getContext()), TextView.BufferType.SPANNABLE);
	}
}
