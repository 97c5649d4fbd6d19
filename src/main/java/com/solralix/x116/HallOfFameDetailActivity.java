package com.solralix.x116;

import android.app.Activity;

/** The hall of fame: only a destination here. */
public class HallOfFameDetailActivity extends Activity {
}
