package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

import com.solralix.x116.entity.Notice;

import java.util.ArrayList;
import java.util.HashMap;

/** The private letters; letterMap holds the unread letters, by sender. */
public class PrivateLetterFragment extends Fragment {

	/**
	 * Static, so the whole process shares it. Each sender maps to a list of that sender's unread
	 * letters.
	 */
	public static HashMap<String, ArrayList<Notice>> letterMap = new HashMap<String, ArrayList<Notice>>();
}
