package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** The tasks: only a destination here. */
public class TaskFragment extends Fragment {
}
