package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** Verifying the account: only a destination here. */
public class VerifyFragment extends Fragment {
}
