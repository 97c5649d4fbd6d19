package com.solralix.x116;

/** The main board of the international build. */
public class IndiaMainBoardActivity extends MainBoardActivity {
}
