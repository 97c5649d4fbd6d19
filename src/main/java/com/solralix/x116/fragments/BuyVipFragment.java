package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** Buying VIP membership: only a destination here. */
public class BuyVipFragment extends Fragment {
}
