/*
 * Shows the static info layout; the Back button and the back key both start MainActivity anew and
 * finish this screen.
 */
package com.fenridex.ciq_play;

import android.os.Bundle;

/**
 * About the app and how to play. Back returns to the main menu.
 */
public class Info extends SimpleScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.info, "Info");
    }

    @Override
    public void onBackPressed() {
        returnTo(MainActivity.class);
    }
}
