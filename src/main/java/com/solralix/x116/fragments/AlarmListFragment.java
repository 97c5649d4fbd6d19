package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** The notification records: only a destination here. */
public class AlarmListFragment extends Fragment {
}
