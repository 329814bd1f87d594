/*
 * Builds the certificate text from three string extras: user_name, selected_country and
 * selected_level. Java's string concatenation prints a missing extra as "null". The 80% in the
 * text is fixed; Level decides whether this screen opens at all.
 */
package com.fenridex.ciq_play;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The certificate of a passed level, naming the user, the level and the country. Back returns to
 * Level with the user.
 */
public class Certificate extends SimpleScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.certificate, "Certificate");
        ((TextView) findViewById(R.id.certificate_text)).setText("Certificate of Achievement\n\nThis certifies that\n"
                + getIntent().getStringExtra("user_name") + "\nfrom " + getIntent().getStringExtra("selected_country")
                + "\nhas passed Level " + getIntent().getStringExtra("selected_level") + " with 80% or more.");
    }

    @Override
    public void onBackPressed() {
        returnTo(Level.class);
    }
}
