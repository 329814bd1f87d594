/*
 * Gives the plain screens one setup path. A subclass's onCreate(Bundle) calls the three-argument
 * onCreate, which prepares the window, inflates the layout, reports the screen name to Firebase
 * Analytics and wires the layout's back Button to onBackPressed. Subclasses override
 * onBackPressed, usually with returnTo, so the button and the hardware key go the same way.
 */
package com.fenridex.ciq_play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The shape of the plain screens: no title, fullscreen, an analytics screen name and a Back button
 * that dims on touch and acts as the back key.
 */
public abstract class SimpleScreen extends Activity {

    protected void onCreate(Bundle savedInstanceState, int layout, String screenName) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This reaches Activity.onCreate, which every activity must call; a subclass's
        // onCreate(Bundle) relies on this call instead of making its own super call.
        super.onCreate(savedInstanceState);
        setContentView(layout);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, screenName, null);
        // Every layout used here needs a Button with id back, or the lookup yields null and
        // setting the listener throws.
        onRelease((Button) findViewById(R.id.back), new Runnable() {
            public void run() {
                onBackPressed();
            }
        });
    }

    /**
     * As on the other screens, the button dims on press and the action runs on release.
     */
    void onRelease(final Button button, final Runnable action) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    button.setAlpha(1.0f);
                    action.run();
                }
                // Returning true consumes every event of the gesture, so no click listener or
                // default press handling on the button runs.
                return true;
            }
        });
    }

    /**
     * Opens target with the right slide, handing on the user_name extra, and closes this screen.
     */
    void returnTo(Class<?> target) {
        Intent intent = new Intent(this, target);
        // Only user_name is copied; any other extra this screen received is not passed on.
        intent.putExtra("user_name", getIntent().getStringExtra("user_name"));
        startActivity(intent);
        finish();
        // Called after startActivity and finish so that it sets the animation of that transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
