/*
 * Shows the start menu. onCreate requests a title-less full-screen window, starts analytics, the
 * rating prompt and the launch tracker, then sizes and places six buttons as fractions of the
 * display. Sizes are computed once into the int fields and turned into layout params, and
 * layoutButtons adds margins to those params, so the params must exist before it runs. Each button
 * dims on touch-down and acts on touch-up. Three buttons open other activities and finish this
 * one; three open web addresses through openUrl and leave this activity running.
 */
package com.fenridex.ciq_play;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.launch.tracker.LaunchTracker;
import com.launch.tracker.config.TrackerMode;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class MainActivity extends Activity {

    /**
     * Bound by layoutButtons and null until onCreate has called it, which is why the touch
     * listeners are attached only after that call.
     */
    Button startButton, infoButton, moreAppsButton, hallOfFameButton, poweredByButton, islamicChildrenButton;

    /**
     * Pixel sizes set once in onCreate from the display size with integer math that multiplies
     * before dividing, so each value is truncated; on a 1080 by 1920 screen quarterScreenHeight is
     * 480 and fourteenPercentHeight is 268.
     */
    int screenWidth, screenHeight, quarterScreenWidth, fifteenPercentWidth, twentyFourPercentWidth, fourteenPercentWidth,
            quarterScreenHeight, fifteenPercentHeight, twentyFourPercentHeight, fourteenPercentHeight;

    /**
     * Created in onCreate with each button's size; layoutButtons then adds its margins, so each
     * object carries both the size and the position of one button.
     */
    RelativeLayout.LayoutParams startParams, infoParams, moreAppsParams, hallOfFameParams, islamicChildrenParams, poweredByParams;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Looks up the buttons and pins each one by its left and top margins, which are sums of the
     * quarter and fifteen percent sizes. On 1080 by 1920, start lands at left 810, top 1440 minus
     * 144, which is 1296. Info at 1440 and more apps at 1584 stack in the right quarter, and hall
     * of fame sits below at left 653, top 1728. The param fields must already exist, or setMargins
     * fails with a NullPointerException.
     */
    public void layoutButtons () {

        startButton         = (Button) findViewById(R.id.start);
        infoButton          = (Button) findViewById(R.id.info);
        hallOfFameButton    = (Button) findViewById(R.id.hallofframe);
        moreAppsButton      = (Button) findViewById(R.id.moreapps);
        islamicChildrenButton         = (Button) findViewById(R.id.islamichildrenhome);
        poweredByButton     = (Button) findViewById(R.id.poweredbyilmasoft);

        startParams.setMargins(quarterScreenWidth+quarterScreenWidth+quarterScreenWidth, quarterScreenHeight+quarterScreenHeight+quarterScreenHeight - fifteenPercentHeight/2, 0, 0);
        startButton.setLayoutParams(startParams);

        infoParams.setMargins(quarterScreenWidth+quarterScreenWidth+quarterScreenWidth, quarterScreenHeight+quarterScreenHeight+quarterScreenHeight, 0, 0);
        infoButton.setLayoutParams(infoParams);

        moreAppsParams.setMargins(quarterScreenWidth+quarterScreenWidth+quarterScreenWidth, quarterScreenHeight+quarterScreenHeight+quarterScreenHeight + fifteenPercentHeight - fifteenPercentHeight/2, 0, 0);
        moreAppsButton.setLayoutParams(moreAppsParams);

        hallOfFameParams.setMargins(quarterScreenWidth+quarterScreenWidth +fifteenPercentWidth/2 + fifteenPercentWidth/5, quarterScreenHeight+quarterScreenHeight+quarterScreenHeight+ fifteenPercentHeight, 0, 0);
        hallOfFameButton.setLayoutParams(hallOfFameParams);

        // Both wide buttons keep a zero left margin; on 1080 by 1920 they sit at top 1584 and
        // 1728, the same rows as more apps and hall of fame.
        islamicChildrenParams.setMargins(0,quarterScreenHeight+quarterScreenHeight+quarterScreenHeight+ fifteenPercentHeight/2, 0, 0);
        islamicChildrenButton.setLayoutParams(islamicChildrenParams);

        poweredByParams.setMargins(0,quarterScreenHeight+quarterScreenHeight+quarterScreenHeight+ fifteenPercentHeight, 0, 0);
        poweredByButton.setLayoutParams(poweredByParams);

    }

    /**
     * Hands the address to whatever app the system picks for viewing it. This activity is not
     * finished, so returning from that app comes back to the menu. If no app can view the URI,
     * startActivity throws ActivityNotFoundException, and this method lets it through.
     */
    public void openUrl (String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Features cannot be requested once content is added, so the title-less full-screen window
        // is requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Reports this screen to analytics under the name MainActivity, with no screen class
        // override.
        mFirebaseAnalytics.setCurrentScreen(this, "MainActivity" , null);

        // Configure the launch prompt and log which of its buttons was pressed
        AppRate.with(this).setInstallDays(0).setLaunchTimes(5).setRemindInterval(1).setShowLaterButton(true).setDebug(false).setOnClickButtonListener(new OnClickButtonListener() {
            @Override public void onClickButton(int which) {Log.d(MainActivity.class.getName(), Integer.toString(which));}}).monitor();

        // Shows the rating dialog now only if the conditions configured above are met; otherwise
        // nothing appears.
        AppRate.showRateDialogIfMeetsConditions(MainActivity.this);
        new LaunchTracker(this);
        LaunchTracker.setMode(TrackerMode.STANDARD);
        LaunchTracker.start();
        // Reads the display size in pixels; every size field below derives from it, so the layout
        // scales with the screen.
        final Display display    = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        screenWidth    = size.x;
        screenHeight   = size.y;
        quarterScreenWidth  = screenWidth*25/100;
        fifteenPercentWidth  = screenWidth*15/100;
        twentyFourPercentWidth = screenWidth*24/100;
        fourteenPercentWidth = screenWidth*14/100;
        quarterScreenHeight   = screenHeight*25/100;
        fifteenPercentHeight   = screenHeight*15/100;
        twentyFourPercentHeight= screenHeight*24/100;
        fourteenPercentHeight= screenHeight*14/100;

        // Each button is half of fourteen percent of the height tall, 134 pixels on a 1920 height.
        // Hall of fame is 259 plus 151, or 410 pixels wide, on a 1080 width, and the two
        // lower-left buttons are 518 wide.
        startParams = new RelativeLayout.LayoutParams( twentyFourPercentWidth,fourteenPercentHeight/2);
        infoParams = new RelativeLayout.LayoutParams(twentyFourPercentWidth, fourteenPercentHeight/2);
        moreAppsParams = new RelativeLayout.LayoutParams(twentyFourPercentWidth, fourteenPercentHeight/2);
        hallOfFameParams = new RelativeLayout.LayoutParams(twentyFourPercentWidth + fourteenPercentWidth, fourteenPercentHeight/2);
        islamicChildrenParams = new RelativeLayout.LayoutParams(twentyFourPercentWidth + twentyFourPercentWidth, fourteenPercentHeight/2);
        poweredByParams = new RelativeLayout.LayoutParams (twentyFourPercentWidth + twentyFourPercentWidth, fourteenPercentHeight/2);

        // Must follow the params above, since it sets margins on them.
        layoutButtons();

        // Each listener returns true to take the whole gesture, which lets it see ACTION_UP after
        // ACTION_DOWN. On release this one opens the name screen and finishes the menu so back
        // does not return to it. The slide-left transition is set afterwards and applies to that
        // switch.
        startButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startButton.setAlpha(1.0f);
                    Intent intent = new Intent (MainActivity.this, Name.class);
                    MainActivity.this.startActivity(intent);
                    finish ();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                return true;
            }
        });

        infoButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    infoButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    infoButton.setAlpha(1.0f);
                    Intent intent = new Intent (MainActivity.this, Info.class);
                    MainActivity.this.startActivity(intent);
                    finish ();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                return true;
            }
        });

        // Unlike start, info and hall of fame, the three link buttons leave the menu open, so it
        // is still there after the browser.
        moreAppsButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    moreAppsButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    moreAppsButton.setAlpha(1.0f);
                    openUrl("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                }
                return true;
            }
        });

        hallOfFameButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hallOfFameButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hallOfFameButton.setAlpha(1.0f);
                    Intent intent = new Intent (MainActivity.this, HallofFame.class);
                    MainActivity.this.startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                return true;
            }
        });

        islamicChildrenButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    islamicChildrenButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    islamicChildrenButton.setAlpha(1.0f);
                    openUrl("http://www.kids-trivia.example/");
                }
                return true;
            }
        });

        poweredByButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    poweredByButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    poweredByButton.setAlpha(1.0f);
                    openUrl("http://www.publisher.example/");
                }
                return true;
            }
        });

    }

    /**
     * These lifecycle overrides only call the superclass; the activity keeps no state across them.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
