package com.solralix.x116;

import android.app.Activity;

/** The topic search: only a destination here. */
public class GroupSearchActivity extends Activity {
}
