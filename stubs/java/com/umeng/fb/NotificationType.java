package com.umeng.fb;

/**
 * Stand-in for the feedback service's notification types, which are not served.
 */
public enum NotificationType {
	AlertDialog
}
