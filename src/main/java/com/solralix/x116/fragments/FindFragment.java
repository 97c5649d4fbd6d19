package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** The finds (more scores): only a destination here. */
public class FindFragment extends Fragment {
}
