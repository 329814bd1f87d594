/*
 * Runs the purchase when the buy button is released and reports the boolean result in a toast. It
 * overrides no onBackPressed, so Back finishes it as Activity does by default.
 */
package com.fenridex.ciq_play;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import billing.PlayBilling;

/**
 * Purchase of the full version, which unlocks levels 2 to 4, through the store's billing service.
 * Back returns to the Level screen below.
 */
public class in_app extends SimpleScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.in_app, "Purchase");
        onRelease((Button) findViewById(R.id.buy), new Runnable() {
            public void run() {
                // This is the same product id that LevelTest switches through
                // PlayBilling.setOwned.
                boolean bought = PlayBilling.purchase("com.fenridex.ciq_play.786");
                Toast.makeText(in_app.this, bought ? "Thank you! The full version is unlocked."
                        : "The purchase was not completed.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
