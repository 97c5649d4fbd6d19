package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** The app's admin team: only a destination here. */
public class AppAdminMembersFragment extends Fragment {
}
