/*
 * Shows the locally stored score list and a slide-in hall of fame panel that loads ranking pages
 * into a WebView. onCreate reads the back extra, and also the user name when that extra is level.
 * It then computes pixel sizes from the display and builds layout params before calling bindViews,
 * which looks up the views and adds margins to those params. Scores from ScoreStore fill the
 * ListView through ScoreAdapter. The panel rests one screen height below the top; its open and
 * close buttons animate it by that height and then move it with setY, while the day, month, year
 * and all-time buttons reload the shared WebView.
 */
package com.fenridex.ciq_play;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class Scores extends Activity {

    /**
     * Pixel sizes, each a truncated percentage of the display computed once in onCreate. On 1080
     * by 1920, width10Percent is 108, width15Percent 162, width1Percent 10, height10Percent 192
     * and height6Percent 115.
     */
    int screenWidth, screenHeight, width10Percent, width20Percent, height10Percent, height40Percent, height20Percent, height6Percent, height30Percent, height60Percent,
            fullWidth, fullHeight, width70Percent, width1Percent, width15Percent, width96Percent;
    /**
     * Built in onCreate with sizes only; bindViews adds the margins, so these must exist before it
     * runs.
     */
    RelativeLayout.LayoutParams backParams, scoreParams, hallOfFameParams, titleBarParams, hallOfFameLayoutParams,
                                allTimeParams, yearParams, monthParams, dayParams, closeParams;
    TextView scoreText, nameText, noUserText, level1Text, level2Text, level3Text, level4Text;
    /**
     * levelParams is one object set on all four level labels, so any change to it resizes and
     * shifts every one of them.
     */
    LinearLayout.LayoutParams nameParams, levelParams;
    Button backButton, hallOfFameButton, dayButton, monthButton, yearButton,  allTimeButton, closeButton;
    LinearLayout titleBar, hallOfFameLayout;
    /**
     * Stays null when getUsers returns null, and then no adapter is created.
     */
    List<QuizResult> scores;
    ListView scoreList;
    ScoreAdapter scoreAdapter;
    /**
     * Created with this activity during construction, before onCreate runs. It is queried twice in
     * onCreate: for the list and again for the no-user notice.
     */
    ScoreStore scoreStore = new ScoreStore (this);
    /**
     * backTarget comes from the back extra and picks the screen onBackPressed opens; userName is
     * read only when that target is level, and is then passed back to Level.
     */
    String userName, backTarget;
    /**
     * Shared by every ranking button; each loadPage call replaces its page and configures it
     * again.
     */
    WebView webView = null;
    ProgressBar loader;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Binds the views and places them by margins, so every params field must be built first. On a
     * 1080 width the four period buttons, each 162 wide, start at 348, 520, 692 and 864. Each step
     * left from the all-time position, which is four times width20Percent, subtracts one button
     * width and a 10-pixel gap.
     */
    public void bindViews (){

        loader = (ProgressBar) findViewById(R.id.loader);
        hallOfFameLayout = (LinearLayout) findViewById(R.id.halloffamelayout);
        closeButton = (Button) findViewById(R.id.close);
        dayButton = (Button) findViewById(R.id.day);
        allTimeButton = (Button) findViewById(R.id.alltime);
        monthButton = (Button) findViewById(R.id.month);
        yearButton = (Button) findViewById(R.id.year);
        webView = (WebView) findViewById(R.id.web_view);
        backButton = (Button) findViewById(R.id.back);
        hallOfFameButton = (Button) findViewById(R.id.halloffame);
        scoreText = (TextView) findViewById(R.id.score);
        nameText = (TextView) findViewById(R.id.name_text);
        noUserText = (TextView) findViewById(R.id.nouser);
        level1Text = (TextView) findViewById(R.id.level1_text);
        level2Text = (TextView) findViewById(R.id.level2_text);
        level3Text = (TextView) findViewById(R.id.level3_text);
        level4Text = (TextView) findViewById(R.id.level4_text);
        titleBar = (LinearLayout) findViewById(R.id.score_title_bar);
        scoreList = (ListView) findViewById (R.id.score_list);

        // Back and score share the top row at a top margin of height10Percent/5, 38 pixels on a
        // 1920 height; on a 1080 width back sits 21 pixels from the left and score at 432.
        backParams.setMargins(width10Percent/5, height10Percent/5, 0,0);
        backButton.setLayoutParams(backParams);

        scoreParams.setMargins(width20Percent + width20Percent, height10Percent/5, 0,0);
        scoreText.setLayoutParams(scoreParams);

        // Three 20 percent steps plus 10 percent plus a fifth of 10 percent: 648 + 108 + 21 = 777
        // pixels on a 1080 width. Its 291-pixel width then reaches 1068.
        hallOfFameParams.setMargins(width20Percent + width20Percent + width20Percent + width10Percent + width10Percent/5, height10Percent/5, 0,0);
        hallOfFameButton.setLayoutParams(hallOfFameParams);

        nameParams.setMargins(0 , 0, 0, 0);
        nameText.setLayoutParams(nameParams);

        // The title bar starts below the 115-pixel top row plus half of height10Percent, 211
        // pixels on a 1920 height.
        titleBarParams.setMargins(0, height6Percent + height10Percent/2, 0, 0);
        titleBar.setLayoutParams(titleBarParams);

        // Gives each level label a left margin of two width1Percent steps, 20 pixels on a 1080
        // width.
        levelParams.setMargins(width1Percent + width1Percent , 0, 0, 0);
        level1Text.setLayoutParams(levelParams);
        level2Text.setLayoutParams(levelParams);
        level3Text.setLayoutParams(levelParams);
        level4Text.setLayoutParams(levelParams);

        // Close is width10Percent square, 108 pixels on a 1080 width, with both sides taken from
        // the width.
        closeParams.setMargins(width10Percent/5, height10Percent/5, 0,width10Percent/5);
        closeButton.setLayoutParams(closeParams);

        allTimeParams.setMargins(width20Percent + width20Percent + width20Percent + width20Percent, height10Percent/5, 0,width10Percent/5);
        allTimeButton.setLayoutParams(allTimeParams);


        yearParams.setMargins(width20Percent + width20Percent + width20Percent + width20Percent - width15Percent - width1Percent,
                height10Percent/5, 0, width10Percent/5);
        yearButton.setLayoutParams(yearParams);


        monthParams.setMargins(width20Percent + width20Percent + width20Percent + width20Percent - width15Percent - width15Percent - width1Percent - width1Percent,
                height10Percent/5, 0,width10Percent/5);
        monthButton.setLayoutParams(monthParams);


        dayParams.setMargins(width20Percent + width20Percent + width20Percent + width20Percent - width15Percent - width15Percent - width15Percent - width1Percent - width1Percent - width1Percent,
                height10Percent/5, 0, width10Percent/5);
        dayButton.setLayoutParams(dayParams);

        // A top margin of the full screen height keeps the panel just below the visible area until
        // the open animation moves it.
        hallOfFameLayoutParams.setMargins(0, fullHeight, 0, 0);
        hallOfFameLayout.setLayoutParams(hallOfFameLayoutParams);

    }

    /**
     * Shows the spinner, configures the WebView and loads the address, and the spinner hides when
     * a page finishes. Settings and client are set again on each call, so every ranking button
     * gets the same behaviour. An initial scale of 125 means 125 percent zoom, and wide viewport
     * with overview mode fits the page's layout width to the screen.
     */
    public void loadPage (String url){

        loader.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(125);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                loader.setVisibility(View.GONE);

            }

            // Loading the address here and returning true keeps followed links inside this
            // WebView, and the spinner shows until that page finishes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                loader.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;

            }
        });
        webView.loadUrl(url);
    }



    /**
     * Runs for both the back key and the on-screen back button. matches tests the whole string
     * against the pattern, so only a target of exactly level opens Level with the stored user
     * name, and any other target opens Name. The slide-right transition is set after finish so it
     * animates this switch.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        if (backTarget.matches("level")){
            Intent intent = new Intent (Scores.this, Level.class);
            intent.putExtra("user_name", userName);
            startActivity(intent);
            finish ();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else {
            Intent intent = new Intent (Scores.this, Name.class);
            startActivity(intent);
            finish ();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scores);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.setCurrentScreen(this, "Scores" , null);

        // The back extra decides where back leads; the user name is read only in the level case,
        // and otherwise userName stays null.
        final Intent intent = getIntent();
        backTarget = intent.getStringExtra("back");
        if (backTarget.matches("level")){
            userName = intent.getStringExtra("user_name");
        }
        final Display display    = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        screenWidth    = size.x;
        screenHeight   = size.y;
        // fullHeight and fullWidth equal the screen size; the other values truncate, so 1920 times
        // 6 over 100 gives 115, not 115.2.
        height10Percent   = screenHeight*10/100;
        height40Percent   = screenHeight*40/100;
        height60Percent   = screenHeight*60/100;
        height20Percent   = screenHeight*20/100;
        height30Percent   = screenHeight*30/100;
        height6Percent   = screenHeight*6/100;
        fullHeight   = screenHeight*100/100;
        fullWidth = screenWidth*100/100;
        width96Percent = screenWidth*96/100;
        width10Percent  = screenWidth*10/100;
        width20Percent = screenWidth*20/100;
        width70Percent = screenWidth*70/100;
        width1Percent = screenWidth*1/100;
        width15Percent = screenWidth*15/100;
        backParams =  new RelativeLayout.LayoutParams (width20Percent, height6Percent);
        scoreParams =  new RelativeLayout.LayoutParams (width20Percent, height6Percent);
        // The hall of fame button is width20Percent plus half and a fifth of width10Percent, 291
        // pixels on a 1080 width. The name and level labels are 193 by 76 pixels on 1080 by 1920.
        hallOfFameParams =  new RelativeLayout.LayoutParams (width20Percent + width10Percent/2 + width10Percent/5 , height6Percent);
        nameParams = new LinearLayout.LayoutParams(width10Percent+width10Percent/2+width10Percent/5+width1Percent, height6Percent/2+height6Percent/6);
        titleBarParams = new RelativeLayout.LayoutParams(fullWidth, fullHeight);
        levelParams = new LinearLayout.LayoutParams(width10Percent+width10Percent/2+width10Percent/5+width1Percent , height6Percent/2+height6Percent/6);
        // The four period buttons are 162 by 96 pixels on 1080 by 1920, matching the 162-pixel
        // steps bindViews uses to space them.
        closeParams = new RelativeLayout.LayoutParams(width10Percent, width10Percent);
        allTimeParams = new RelativeLayout.LayoutParams(width15Percent, height10Percent/2);
        yearParams = new RelativeLayout.LayoutParams(width15Percent, height10Percent/2);
        monthParams = new RelativeLayout.LayoutParams(width15Percent, height10Percent/2);
        dayParams = new RelativeLayout.LayoutParams(width15Percent, height10Percent/2);
        hallOfFameLayoutParams = new RelativeLayout.LayoutParams(fullWidth, fullHeight);
        // Must follow every params field above, since it only sets margins on them.
        bindViews ();

        // getUsers may return null. The list then has no adapter and stays empty.
        scores = scoreStore.getUsers();
        if (scores != null){
            // The adapter receives the same pixel units computed above, along with the fetched
            // list and the row layout.
            scoreAdapter = new ScoreAdapter(Scores.this, R.layout.score_list_item, scores, width1Percent, height10Percent, width10Percent, width20Percent, height6Percent);
            scoreList.setAdapter(scoreAdapter);
        }

        // Every listener returns true to keep receiving the gesture: the button dims to half
        // opacity on touch-down and is restored on release, where its action runs.
        backButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    backButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    backButton.setAlpha(1.0f);
                    // Goes through onBackPressed so the on-screen button and the back key lead to
                    // the same screen.
                    onBackPressed ();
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
                    // Loads the same page as the all-time button, then slides the panel up one
                    // screen height over 250 ms, from its place below the screen to the top.
                    loadPage("https://www.kids-trivia.example/mss.php");
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -fullHeight);
                    translateAnimation.setDuration(250);
                    translateAnimation.setFillEnabled(true);
                    hallOfFameLayout.startAnimation(translateAnimation);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationEnd(Animation arg0) {

                            // A TranslateAnimation moves only the drawing. setY then moves the
                            // view itself to the top, so it stays there and takes touches where it
                            // is shown.
                            hallOfFameLayout.setY(0);

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {}

                        @Override
                        public void onAnimationStart(Animation arg0) {}

                    });

                }
                return true;
            }
        });

        closeButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeButton.setAlpha(1.0f);
                    // Reverses the open step: the panel slides down one screen height over 250 ms.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, fullHeight);
                    translateAnimation.setDuration(250);
                    translateAnimation.setFillEnabled(true);
                    hallOfFameLayout.startAnimation(translateAnimation);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationEnd(Animation arg0) {

                            // Setting y back to fullHeight returns the panel to the off-screen
                            // place its top margin gives it, so the next open starts from the same
                            // point.
                            hallOfFameLayout.setY(fullHeight);

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {}

                        @Override
                        public void onAnimationStart(Animation arg0) {}

                    });

                }
                return true;
            }
        });

        dayButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dayButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dayButton.setAlpha(1.0f);
                    // Each period button reloads the shared WebView with its own ranking page and
                    // leaves the panel's position unchanged.
                    loadPage("https://www.kids-trivia.example/mssDay.php");
                }
                return true;
            }
        });

        monthButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    monthButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    monthButton.setAlpha(1.0f);
                    loadPage("https://www.kids-trivia.example/mssMonth.php");
                }
                return true;
            }
        });

        yearButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    yearButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    yearButton.setAlpha(1.0f);
                    loadPage("https://www.kids-trivia.example/mssYear.php");
                }
                return true;
            }
        });

        allTimeButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    allTimeButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    allTimeButton.setAlpha(1.0f);
                    loadPage("https://www.kids-trivia.example/mss.php");
                }
                return true;
            }
        });

        // Visibility follows a second getUsers call, not the list fetched above. The notice shows
        // only when that call returns null.
        if (scoreStore.getUsers() != null){
            noUserText.setVisibility(View.GONE);
        } else {
            noUserText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * These overrides only call the superclass; nothing is saved or refreshed on pause, resume or
     * start.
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
