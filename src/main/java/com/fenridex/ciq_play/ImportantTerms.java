/*
 * Shows the static terms layout; the Back button and the back key both go through onBackPressed to
 * Level, carrying user_name.
 */
package com.fenridex.ciq_play;

import android.os.Bundle;

/**
 * The terms of use. Back returns to Level with the user.
 */
public class ImportantTerms extends SimpleScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.important_terms, "Important Terms");
    }

    @Override
    public void onBackPressed() {
        returnTo(Level.class);
    }
}
