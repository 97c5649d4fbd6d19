package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** Choosing how to pay: only a destination here. */
public class PaySelectFragment extends Fragment {
}
