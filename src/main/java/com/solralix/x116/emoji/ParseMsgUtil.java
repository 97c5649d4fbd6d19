package com.solralix.x116.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Turns message text into what the views show and back. The project has no emoji table, so
 * text passes through as it is.
 */
public class ParseMsgUtil {

	/** The text to send for what the user typed. */
	public static String convertToMsg(String text, Context context) {
		return text;
	}

	public static SpannableStringBuilder convetToHtml(String text, Context context) {
		return new SpannableStringBuilder(text == null ? "" : text);
	}
}
