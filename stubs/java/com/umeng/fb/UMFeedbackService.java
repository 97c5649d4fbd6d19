package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the feedback service, which is not rebuilt: asking for reply notifications is
 * written to the log.
 */
public class UMFeedbackService {

	public static void enableNewReplyNotification(Context context, NotificationType type) {
		Log.i("UMFeedbackService", "new replies notified by " + type);
	}
}
