package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** A user's homepage (arguments guid or uid): only a destination here. */
public class HomepageFragment extends Fragment {
}
