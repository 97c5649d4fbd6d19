package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

import com.solralix.x116.entity.Group;

import java.util.HashMap;

/** The user's fan groups; ftuanMap holds each group's unread count, by group id. */
public class GroupListFragment extends Fragment {

	/**
	 * Static, so every instance and the whole process share this one map.
	 */
	public static HashMap<String, Group> ftuanMap = new HashMap<String, Group>();
}
