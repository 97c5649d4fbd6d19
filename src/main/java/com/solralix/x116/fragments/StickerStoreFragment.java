package com.solralix.x116.fragments;

import android.support.v4.app.Fragment;

/** The sticker store: only a destination here. */
public class StickerStoreFragment extends Fragment {
}
