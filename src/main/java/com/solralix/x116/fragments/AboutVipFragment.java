package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** About VIP membership: only a destination here. */
public class AboutVipFragment extends Fragment {
}
