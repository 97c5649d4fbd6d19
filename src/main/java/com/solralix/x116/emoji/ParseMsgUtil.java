package com.solralix.x116.emoji;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.solralix.x116.R;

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
		// Null gives an empty builder, so callers can show the result directly.
		return new SpannableStringBuilder(text == null ? "" : text);
	}

	/** A post's title, after a red mark for a top post (top 1) and one for a best post (best 1). */
	public static SpannableStringBuilder convetToTitle(Context context, String title, int top, int best) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Only exactly 1 adds a mark; any other value adds none.
		if (top == 1) {
			builder.append(context.getString(R.string.top_mark)).append(' ');
		}
		if (best == 1) {
			builder.append(context.getString(R.string.best_mark)).append(' ');
		}
		// The span covers only the marks, set before the title is appended, so the title keeps its
		// own colour.
		builder.setSpan(new ForegroundColorSpan(Color.RED), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder.append(convetToHtml(title, context));
	}
}
