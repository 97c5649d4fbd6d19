package com.solralix.x116.entity;

import java.io.Serializable;

/**
 * A fan group the user is in, with its unread messages.
 */
public class Group implements Serializable {

	private static final long serialVersionUID = 1L;
	private int unreadCount;

	public Group(int unreadCount) {
		// The count is fixed at creation; NewsService puts a new Group in the map on each answer.
		this.unreadCount = unreadCount;
	}

	public int getUnreadCount() {
		return unreadCount;
	}
}
