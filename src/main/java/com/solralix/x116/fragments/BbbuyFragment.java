package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** The shop: only a destination here. */
public class BbbuyFragment extends Fragment {
}
