package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** The groups: only a destination here. */
public class NewGroupListFragment extends Fragment {
}
