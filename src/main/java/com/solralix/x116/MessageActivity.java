package com.solralix.x116;

import android.app.Activity;

/** The messages: only a destination here. */
public class MessageActivity extends Activity {
}
