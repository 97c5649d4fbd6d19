package com.solralix.x116;

import android.app.Activity;

/** How to earn more score: only a destination here. */
public class MoreScoreActivity extends Activity {
}
