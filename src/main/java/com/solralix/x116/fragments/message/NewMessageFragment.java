package com.solralix.x116.fragments.message;

import android.support.v4.app.Fragment;

/** The private messages: only a destination here. */
public class NewMessageFragment extends Fragment {
}
