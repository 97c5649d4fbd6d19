package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** The photo PK: only a destination here. */
public class PhotoPKFragment extends Fragment {
}
