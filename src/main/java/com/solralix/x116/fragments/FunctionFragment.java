package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** The app's functions: only a destination here. */
public class FunctionFragment extends Fragment {
}
