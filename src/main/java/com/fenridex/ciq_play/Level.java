/*
 * Displays the level-selection screen for one user. onCreate loads that user's saved QuizResult
 * from ScoreStore, sizes every view as a share of the screen, and then calls bindViews, which
 * fills progress bars, percentage labels, times and star rows from the four level scores. Touch
 * listeners route each tap to another activity (a quiz level, the certificate, terms, purchase, or
 * back to the name screen), to a score reset, or to SubmitScoreTask, which posts all four scores
 * off the main thread. The purchase check shows a lock overlay and disables the rows for levels 2
 * to 4, and each of those rows' handlers also requires a score of 80 or more on the level before
 * it.
 */
package com.fenridex.ciq_play;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The fields are mostly view references and layout params. The layout params are built in onCreate
 * and consumed in bindViews, so they stay null until onCreate has computed the screen-relative
 * sizes.
 */
public class Level extends Activity {

    /**
     * Display size in pixels, read from the default display in onCreate. Every width below is a
     * whole-percent share of screenWidth, and every height is a share of screenHeight.
     */
    int screenWidth,screenHeight;
    int contentWidth;
    /**
     * Widths derived from screenWidth with integer arithmetic. On a 1080-pixel-wide screen,
     * buttonWidth is 162, columnWidth 270, smallMargin 10 and iconSize 54.
     */
    int buttonWidth,columnWidth,smallMargin,iconSize;
    /**
     * Heights derived from screenHeight. On a 1920-pixel-tall screen, topHeight is 326,
     * userNameHeight 192, levelTopHeight 211 and smallSpacing 19.
     */
    int topHeight,userNameHeight,levelTopHeight,smallSpacing;
    /**
     * Five percent of screenHeight, which is 96 on a 1920-pixel screen. It sets button heights and
     * feeds the level row offsets.
     */
    int buttonHeight;

    Button submit1,submit2,submit3,submit4;
    Button userButton,certificateButton,importantTermsButton,resetScoresButton;
    /**
     * Tappable rows for levels 1 to 4; each one opens the quiz for its level through openLevel.
     */
    RelativeLayout level1,level2,level3,level4;
    TextView userNameView;
    /**
     * Color rows do not map to levels in name order. In bindViews, red shows level 1, green level
     * 2, blue level 3 and golden level 4.
     */
    RelativeLayout redRl,greenRl,blueRl,goldenRl;
    ImageView goldenStar1,goldenStar2,goldenStar3;
    ImageView greenStar1,greenStar2,greenStar3;
    ImageView blueStar1,blueStar2,blueStar3;
    ImageView redStar1,redStar2,redStar3;
    LinearLayout goldenLayout,greenLayout,blueLayout,redLayout,lockLayout;
    TextView goldenTimeView,greenTimeView,blueTimeView,redTimeView;
    TextView goldenLabelText,greenLabelText,blueLabelText,redLabelText;
    ProgressBar goldenProgress,greenProgress,blueProgress,redProgress;

    /**
     * Layout param objects created in onCreate from the derived sizes. bindViews changes their
     * margins and assigns them, and one object is often shared: all four submit buttons use
     * submitParams and all twelve stars use starParams.
     */
    LinearLayout.LayoutParams userButtonParams,certificateButtonParams,importantButtonParams,starParams,goldenRowParams;
    RelativeLayout.LayoutParams level1Params,level2Params,level3Params,level4Params,userNameParams;
    RelativeLayout.LayoutParams submitParams,colorRowParams;

    /**
     * The current user's scores, times, dates, name and country as loaded in onCreate. Handlers
     * read this object but none change it, so a reset only shows after the activity is launched
     * again.
     */
    QuizResult scores;
    /**
     * Both helpers are built during field initialisation, with this activity as the argument,
     * before onCreate runs. scoreStore loads and saves QuizResult values, and purchaseChecker is
     * asked whether a product id has been bought.
     */
    PurchaseChecker purchaseChecker = new PurchaseChecker(this);
    ScoreStore scoreStore = new ScoreStore(this);
    String userName;
    private FirebaseAnalytics analytics;
    /**
     * Shared handle for the latest simple alert. The OK listeners dismiss through this field, so
     * each one closes whichever dialog the field holds at the moment of the click.
     */
    AlertDialog alertDialog;

    /**
     * Starts a SubmitScoreTask. postScore never reads the single empty string passed, and it sends
     * all four levels, whichever submit button called this.
     */
    public void submitScore(){
        new SubmitScoreTask().execute(new String[]{""});
    }
    /**
     * Launches the question activity for the given level number and finishes this one. The
     * levelData list is positional: name, country, the four scores, the four times, then the four
     * dates, fourteen strings in all, so its order must stay as built here. Integer scores become
     * strings by concatenation with an empty string.
     */
    public void openLevel(String level){
        Intent intent = new Intent(this,question.class);
        intent.putExtra("level",level);

        List<String> levelData = new ArrayList<String>();
        levelData.add(scores.getName());
        levelData.add(scores.getCountry());
        levelData.add(scores.getLevel1()+"");
        levelData.add(scores.getLevel2()+"");
        levelData.add(scores.getLevel3()+"");
        levelData.add(scores.getLevel4()+"");

        levelData.add(scores.getTime1()+"");
        levelData.add(scores.getTime2()+"");
        levelData.add(scores.getTime3()+"");
        levelData.add(scores.getTime4()+"");

        levelData.add(scores.getDate1());
        levelData.add(scores.getDate2());
        levelData.add(scores.getDate3());
        levelData.add(scores.getDate4());

        // The cast holds because levelData was created as an ArrayList just above, and
        // putStringArrayListExtra needs that concrete type.
        intent.putStringArrayListExtra("levelData", (ArrayList<String>) levelData);
        // finish runs before startActivity, so this screen leaves the back stack. CLEAR_TOP also
        // closes any activities above an existing question instance in the task.
        finish();
        System.gc();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
    /**
     * Looks up every view, fills the score displays from scores, then applies the layout params
     * built in onCreate. It needs scores and all the params set first, or the getter and
     * setMargins calls fail on null.
     */
    public void bindViews(){

        lockLayout = (LinearLayout)findViewById(R.id.lock);
        goldenLayout = (LinearLayout)findViewById(R.id.golden_layout);
        greenLayout = (LinearLayout)findViewById(R.id.green_layout);
        blueLayout = (LinearLayout)findViewById(R.id.blue_layout);
        redLayout = (LinearLayout)findViewById(R.id.red_layout);

        goldenTimeView = (TextView)findViewById(R.id.golden_time);
        // Time labels follow the color-to-level mapping: golden shows time 4, green time 2, blue
        // time 3 and red time 1.
        goldenTimeView.setText(scores.getTime4());
        greenTimeView = (TextView)findViewById(R.id.green_time);
        greenTimeView.setText(scores.getTime2());
        blueTimeView = (TextView)findViewById(R.id.blue_time);
        blueTimeView.setText(scores.getTime3());
        redTimeView = (TextView)findViewById(R.id.red_time);
        redTimeView.setText(scores.getTime1());

        // Bar color bands are 80 to 100 green, 40 to 79 blue and 1 to 39 red. A score of 0, or one
        // outside 0 to 100, keeps the layout's default drawable. For example, 65 fails the first
        // test and passes the second, so it gets the blue drawable.
        goldenProgress = (ProgressBar)findViewById(R.id.golden_lable);
        goldenProgress.setProgress(scores.getLevel4());
        if(scores.getLevel4()<101 && scores.getLevel4()>79){
            goldenProgress.setProgressDrawable(getResources().getDrawable(R.drawable.green_progressdrawable));
        }else if(scores.getLevel4()<80 && scores.getLevel4()>39){
            goldenProgress.setProgressDrawable(getResources().getDrawable(R.drawable.blue_progressdrawable));
        }else if(scores.getLevel4()<40 && scores.getLevel4()>0){
            goldenProgress.setProgressDrawable(getResources().getDrawable(R.drawable.red_progressdrawable));
        }

        // Same banding as the golden bar, applied to the level 2 score.
        greenProgress = (ProgressBar)findViewById(R.id.green_lable);
        greenProgress.setProgress(scores.getLevel2());
        if(scores.getLevel2()<101 && scores.getLevel2()>79){
            greenProgress.setProgressDrawable(getResources().getDrawable(R.drawable.green_progressdrawable));
        }else if(scores.getLevel2()<80 && scores.getLevel2()>39){
            greenProgress.setProgressDrawable(getResources().getDrawable(R.drawable.blue_progressdrawable));
        }else if(scores.getLevel2()<40 && scores.getLevel2()>0){
            greenProgress.setProgressDrawable(getResources().getDrawable(R.drawable.red_progressdrawable));
        }

        // Same banding again, applied to the level 3 score.
        blueProgress = (ProgressBar)findViewById(R.id.blue_lable);
        blueProgress.setProgress(scores.getLevel3());
        if(scores.getLevel3()<101 && scores.getLevel3()>79){
            blueProgress.setProgressDrawable(getResources().getDrawable(R.drawable.green_progressdrawable));
        }else if(scores.getLevel3()<80 && scores.getLevel3()>39){
            blueProgress.setProgressDrawable(getResources().getDrawable(R.drawable.blue_progressdrawable));
        }else if(scores.getLevel3()<40 && scores.getLevel3()>0){
            blueProgress.setProgressDrawable(getResources().getDrawable(R.drawable.red_progressdrawable));
        }

        // Same banding for the level 1 score, shown in the red row.
        redProgress = (ProgressBar)findViewById(R.id.red_lable);
        redProgress.setProgress(scores.getLevel1());
        if(scores.getLevel1()<101 && scores.getLevel1()>79){
            redProgress.setProgressDrawable(getResources().getDrawable(R.drawable.green_progressdrawable));
        }else if(scores.getLevel1()<80 && scores.getLevel1()>39){
            redProgress.setProgressDrawable(getResources().getDrawable(R.drawable.blue_progressdrawable));
        }else if(scores.getLevel1()<40 && scores.getLevel1()>0){
            redProgress.setProgressDrawable(getResources().getDrawable(R.drawable.red_progressdrawable));
        }

        // Labels show the raw integer score with a percent sign, so 87 becomes "87%".
        goldenLabelText = (TextView)findViewById(R.id.golden_lable_text);
        goldenLabelText.setText(scores.getLevel4()+"%");
        greenLabelText = (TextView)findViewById(R.id.green_lable_text);
        greenLabelText.setText(scores.getLevel2()+"%");
        blueLabelText = (TextView)findViewById(R.id.blue_lable_text);
        blueLabelText.setText(scores.getLevel3()+"%");
        redLabelText = (TextView)findViewById(R.id.red_lable_text);
        redLabelText.setText(scores.getLevel1()+"%");

        goldenStar1 = (ImageView)findViewById(R.id.golden_star1);
        goldenStar2 = (ImageView)findViewById(R.id.golden_star2);
        goldenStar3 = (ImageView)findViewById(R.id.golden_star3);
        // Stars fill cumulatively through nested checks: 80 or more fills one, 87 or more two, and
        // 93 or more all three. A score of 90 fills stars 1 and 2. A score of 79 fills none and
        // leaves the layout's backgrounds in place.
        if(scores.getLevel4()>=80){
            goldenStar1.setBackgroundResource(R.drawable.golden_star_filled);
            if(scores.getLevel4()>=87){
                goldenStar2.setBackgroundResource(R.drawable.golden_star_filled);
                if(scores.getLevel4()>=93){
                    goldenStar3.setBackgroundResource(R.drawable.golden_star_filled);
                }
            }
        }
        // Blue stars reflect level 3, with the same 80, 87 and 93 thresholds.
        blueStar1 = (ImageView)findViewById(R.id.blue_star1);
        blueStar2 = (ImageView)findViewById(R.id.blue_star2);
        blueStar3 = (ImageView)findViewById(R.id.blue_star3);
        if(scores.getLevel3()>=80){
            blueStar1.setBackgroundResource(R.drawable.blue_star_filled);
            if(scores.getLevel3()>=87){
                blueStar2.setBackgroundResource(R.drawable.blue_star_filled);
                if(scores.getLevel3()>=93){
                    blueStar3.setBackgroundResource(R.drawable.blue_star_filled);
                }
            }
        }
        // Green stars reflect level 2, with the same thresholds.
        greenStar1 = (ImageView)findViewById(R.id.green_star1);
        greenStar2 = (ImageView)findViewById(R.id.green_star2);
        greenStar3 = (ImageView)findViewById(R.id.green_star3);
        if(scores.getLevel2()>=80){
            greenStar1.setBackgroundResource(R.drawable.green_star_filled);
            if(scores.getLevel2()>=87){
                greenStar2.setBackgroundResource(R.drawable.green_star_filled);
                if(scores.getLevel2()>=93){
                    greenStar3.setBackgroundResource(R.drawable.green_star_filled);
                }
            }
        }
        // Red stars reflect level 1, with the same thresholds.
        redStar1 = (ImageView)findViewById(R.id.red_star1);
        redStar2 = (ImageView)findViewById(R.id.red_star2);
        redStar3 = (ImageView)findViewById(R.id.red_star3);
        if(scores.getLevel1()>=80){
            redStar1.setBackgroundResource(R.drawable.red_star_filled);
            if(scores.getLevel1()>=87){
                redStar2.setBackgroundResource(R.drawable.red_star_filled);
                if(scores.getLevel1()>=93){
                    redStar3.setBackgroundResource(R.drawable.red_star_filled);
                }
            }
        }
        userNameView = (TextView)findViewById(R.id.user_name);
        userNameView.setText(userName);

        userButton = (Button)findViewById(R.id.user);
        certificateButton = (Button)findViewById(R.id.view_certificate);
        importantTermsButton= (Button)findViewById(R.id.important_terms);
        resetScoresButton= (Button)findViewById(R.id.reset_scores);
        submit1 = (Button)findViewById(R.id.submit1);
        submit2 = (Button)findViewById(R.id.submit2);
        submit3 = (Button)findViewById(R.id.submit3);
        submit4 = (Button)findViewById(R.id.submit4);
        level1 = (RelativeLayout)findViewById(R.id.level1);
        level2 = (RelativeLayout)findViewById(R.id.level2);
        level3 = (RelativeLayout)findViewById(R.id.level3);
        level4 = (RelativeLayout)findViewById(R.id.level4);

        redRl = (RelativeLayout)findViewById(R.id.red_rl);
        greenRl = (RelativeLayout)findViewById(R.id.green_rl);
        blueRl = (RelativeLayout)findViewById(R.id.blue_rl);
        goldenRl = (RelativeLayout)findViewById(R.id.golden_rl);

        /*Start Set View Properties*/
        level1Params.setMargins(0, topHeight + smallSpacing + buttonHeight/2, 0, 0);
        // Level rows are stacked by their top margins, and level 1 takes the margin set just
        // above. With topHeight 326, smallSpacing 19 and buttonHeight 96 on a 1920-pixel screen,
        // level 1 starts at 326+19+48 = 393, level 2 at 652+96 = 748, level 3 at 978+19+96 = 1093
        // and level 4 at 1304+38+96 = 1438.
        level1.setLayoutParams(level1Params);
        level2Params.setMargins(0,topHeight+topHeight+buttonHeight,0,0);
        level2.setLayoutParams(level2Params);
        level3Params.setMargins(0,topHeight+topHeight+topHeight+smallSpacing+buttonHeight,0,0);
        level3.setLayoutParams(level3Params);
        level4Params.setMargins(0,topHeight+topHeight+topHeight+topHeight+smallSpacing+smallSpacing+buttonHeight,0,0);
        level4.setLayoutParams(level4Params);

        // The user name sits levelTopHeight plus smallSpacing from the top, which is 211+19 = 230
        // pixels on a 1920-pixel screen.
        userNameParams.setMargins(0, levelTopHeight+smallSpacing, 0, 0);
        userNameView.setLayoutParams(userNameParams);
        userButton.setLayoutParams(userButtonParams);
        certificateButtonParams.setMargins(smallMargin,0,0,0);
        certificateButton.setLayoutParams(certificateButtonParams);
        importantButtonParams.setMargins(smallMargin,0,0,0);
        importantTermsButton.setLayoutParams(importantButtonParams);
        // The reset button reuses importantButtonParams, so it gets the same column width and the
        // smallMargin left margin set just above.
        resetScoresButton.setLayoutParams(importantButtonParams);

        // The left margin is two and a half button widths, 162+162+81 = 405 pixels on a 1080-pixel
        // screen. All four submit buttons share this one params object, so changing it moves every
        // one of them.
        submitParams.setMargins(buttonWidth+buttonWidth+(buttonWidth/2),buttonHeight,0,0);
        submit1.setLayoutParams(submitParams);
        submit2.setLayoutParams(submitParams);
        submit3.setLayoutParams(submitParams);
        submit4.setLayoutParams(submitParams);

        // All twelve stars share one square params object, iconSize on each side, with no margins.
        starParams.setMargins(0,0,0,0);
        goldenStar1.setLayoutParams(starParams);
        goldenStar2.setLayoutParams(starParams);
        goldenStar3.setLayoutParams(starParams);
        greenStar1.setLayoutParams(starParams);
        greenStar2.setLayoutParams(starParams);
        greenStar3.setLayoutParams(starParams);
        blueStar1.setLayoutParams(starParams);
        blueStar2.setLayoutParams(starParams);
        blueStar3.setLayoutParams(starParams);
        redStar1.setLayoutParams(starParams);
        redStar2.setLayoutParams(starParams);
        redStar3.setLayoutParams(starParams);
        // Color rows are pushed three columns right, 810 pixels on a 1080-pixel screen, and
        // smallSpacing down; all four share one params object.
        colorRowParams.setMargins(columnWidth+columnWidth+columnWidth,smallSpacing,0,0);
        goldenLayout.setLayoutParams(colorRowParams);
        greenLayout.setLayoutParams(colorRowParams);
        blueLayout.setLayoutParams(colorRowParams);
        redLayout.setLayoutParams(colorRowParams);

        // Each of the four row containers is three icons wide and one icon tall, 162 by 54 on a
        // 1080-pixel-wide screen.
        goldenRl.setLayoutParams(goldenRowParams);
        greenRl.setLayoutParams(goldenRowParams);
        blueRl.setLayoutParams(goldenRowParams);
        redRl.setLayoutParams(goldenRowParams);
        /*End Set View Properties*/
    }
    /**
     * The default back handling finishes this activity, then the Name screen starts with the user
     * name, sliding right as the reverse of the forward transitions. The user button's tap also
     * comes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,Name.class);
        intent.putExtra("user_name",userName);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
    /**
     * Records this activity's onStart time with the performance library's app-start trace, keyed
     * by the class name, before the framework runs onStart.
     */
    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.fenridex.ciq_play.Level");
        super.onStart();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Same app-start trace hook, for onResume.
     */
    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.fenridex.ciq_play.Level");
        super.onResume();
    }
    /**
     * Builds the whole screen in a fixed order: window setup, score loading, size computation,
     * view binding, the purchase lock and then every touch handler. bindViews depends on the first
     * three steps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.fenridex.ciq_play.Level");

        // requestWindowFeature must run before setContentView, or the framework throws. Together
        // with the fullscreen flag, it hides the title and status bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "Level Selection", null);

        // The user name comes from the launching activity and keys the score lookup. The reset
        // handler relaunches this activity with the same user_name key.
        userName = getIntent().getStringExtra("user_name");
        scores = scoreStore.loadScores(userName);

        /*Start Set Layout Values*/
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        // Sizes are whole-percent shares computed multiply-then-divide, so integer truncation
        // happens once at the end; contentWidth is the full width.
        contentWidth = screenWidth*100/100;
        buttonWidth = screenWidth*15/100;
        columnWidth = screenWidth*25/100;
        smallMargin = screenWidth*1/100;
        iconSize = screenWidth*5/100;

        // Heights are percentages of screen height. topHeight, at 17 percent, is both each level
        // row's height and the step between rows.
        topHeight = screenHeight*17/100;
        userNameHeight = screenHeight*10/100;
        levelTopHeight = screenHeight*11/100;
        smallSpacing = screenHeight*1/100;
        buttonHeight = screenHeight*5/100;

        // These params must exist before bindViews runs, because it calls setMargins on them.
        level1Params = new RelativeLayout.LayoutParams(contentWidth,topHeight);
        level2Params = new RelativeLayout.LayoutParams(contentWidth,topHeight);
        level3Params = new RelativeLayout.LayoutParams(contentWidth,topHeight);
        level4Params = new RelativeLayout.LayoutParams(contentWidth,topHeight);

        userNameParams = new RelativeLayout.LayoutParams(contentWidth,userNameHeight);
        userButtonParams = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
        certificateButtonParams = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
        importantButtonParams = new LinearLayout.LayoutParams(columnWidth,buttonHeight);

        submitParams = new RelativeLayout.LayoutParams(columnWidth,buttonHeight);

        starParams = new LinearLayout.LayoutParams(iconSize,iconSize);
        colorRowParams = new RelativeLayout.LayoutParams(columnWidth,topHeight);
        goldenRowParams = new LinearLayout.LayoutParams(iconSize+iconSize+iconSize,iconSize);

        /*End Set Layout Values*/
        bindViews();

        // If the product is not bought, the lock overlay shows its image and the rows for levels 2
        // to 4 are disabled. Otherwise the overlay's background is cleared by passing 0, the
        // overlay is removed from layout, and the rows are re-enabled.
        if(!purchaseChecker.isPurchased("com.fenridex.ciq_play.786")){
            lockLayout.setBackgroundResource(R.drawable.lock);
            lockLayout.setVisibility(View.VISIBLE);
            level2.setEnabled(false);
            level3.setEnabled(false);
            level4.setEnabled(false);
        }else{
            lockLayout.setBackgroundResource(0);
            lockLayout.setVisibility(View.GONE);
            level2.setEnabled(true);
            level3.setEnabled(true);
            level4.setEnabled(true);
        }


        // Every handler here follows one pattern. ACTION_DOWN dims the view to half opacity as
        // press feedback, and ACTION_UP restores it and performs the action. Returning true
        // consumes the whole gesture, which is what lets the up event arrive. This one acts like
        // the back key.
        userButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    userButton.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    userButton.setAlpha(1.0f);
                    onBackPressed();
                }
                return true;
            }
        });

        // Tapping the lock asks for confirmation in a dialog that cannot be cancelled. Yes opens
        // the in_app screen with the user name without finishing this one; No only dismisses. The
        // local builder named alertDialog shadows the field, so the shared field is left
        // untouched.
        lockLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    lockLayout.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    lockLayout.setAlpha(1.0f);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Level.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Purchase Full Version");
                    alertDialog.setMessage("Do you want to Purchase Full Version?");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Level.this, in_app.class);
                            intent.putExtra("user_name",userName);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Showing Alert Message
                    alertDialog.create().show();
                }
                return true;
            }
        });

        // The certificate depends only on the level 1 score. At 80 or more, Certificate opens for
        // level 1 with the name, the country and the page it came from, and this screen finishes;
        // otherwise an explanatory alert shows.
        certificateButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    certificateButton.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    certificateButton.setAlpha(1.0f);
                    if(scores.getLevel1()>=80){
                        Intent intent = new Intent(Level.this,Certificate.class);
                        intent.putExtra("user_name",scores.getName());
                        intent.putExtra("selected_level","1");
                        intent.putExtra("selected_country",scores.getCountry());
                        intent.putExtra("page","level");
                        finish();
                        System.gc();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    }else{
                        alertDialog = new AlertDialog.Builder(Level.this).create();
                        alertDialog.setTitle("No Certificate Available");
                        alertDialog.setMessage("Please complete this level with 80% or more then 80%");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                }
                return true;
            }
        });
        // Opens ImportantTerms with the user name and finishes this screen.
        importantTermsButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    importantTermsButton.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    importantTermsButton.setAlpha(1.0f);
                    Intent intent = new Intent(Level.this,ImportantTerms.class);
                    intent.putExtra("user_name",userName);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                return true;
            }
        });
        // Reset goes through a confirmation dialog that cannot be cancelled; No only dismisses it.
        resetScoresButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    resetScoresButton.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    resetScoresButton.setAlpha(1.0f);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Level.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Reset Scores");
                    alertDialog.setMessage("Do you want to reset your scores to '0'?");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Saves a QuizResult that keeps the name and country, zeroes all four
                            // scores and sets placeholder time and date strings. The in-memory
                            // scores object is not changed.
                            scoreStore.saveResult(new QuizResult(
                                    scores.getName(),
                                    scores.getCountry(),
                                    0,
                                    0,
                                    0,
                                    0,
                                    "00:00:00",
                                    "00:00:00",
                                    "00:00:00",
                                    "00:00:00",
                                    "00 00,0000",
                                    "00 00,0000",
                                    "00 00,0000",
                                    "00 00,0000"
                            ));
                            // Relaunching instead of refreshing views makes onCreate run again, so
                            // loadScores reads the values just saved.
                            Intent intent = new Intent(Level.this,Level.class);
                            intent.putExtra("user_name",scores.getName());
                            startActivity(intent);
                            finish();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Showing Alert Message
                    alertDialog.create().show();
                }
                return true;
            }
        });
        // Each submit button checks only its own level's score before posting: 80 passes and 79
        // shows the alert. Passing still posts every level's data.
        submit1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    submit1.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    submit1.setAlpha(1.0f);
                    if(scores.getLevel1()>=80){
                        submitScore();
                    }else{
                        alertDialog = new AlertDialog.Builder(Level.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please complete the quiz to submit score or obtain more than 80% marks");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
        // Same check as submit1, against the level 2 score.
        submit2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    submit2.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    submit2.setAlpha(1.0f);
                    if(scores.getLevel2()>=80){
                        submitScore();
                    }else{
                        alertDialog = new AlertDialog.Builder(Level.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please complete the quiz to submit score or obtain more than 80% marks");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
        // Same check, against the level 3 score.
        submit3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    submit3.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    submit3.setAlpha(1.0f);
                    if(scores.getLevel3()>=80){
                        submitScore();
                    }else{
                        alertDialog = new AlertDialog.Builder(Level.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please complete the quiz to submit score or obtain more than 80% marks");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
        // Same check, against the level 4 score.
        submit4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    submit4.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    submit4.setAlpha(1.0f);
                    if(scores.getLevel4()>=80){
                        submitScore();
                    }else{
                        alertDialog = new AlertDialog.Builder(Level.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please complete the quiz to submit score or obtain more than 80% marks");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
        // Level 1 opens with no score requirement.
        level1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    level1.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    level1.setAlpha(1.0f);
                    openLevel("1");
                }
                return true;
            }
        });
        // Level 2 opens only when the level 1 score is at least 80; otherwise an alert states the
        // requirement.
        level2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    level2.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    level2.setAlpha(1.0f);
                    if(scores.getLevel1()>=80){
                        openLevel("2");
                    }else{
                        alertDialog = new AlertDialog.Builder(Level.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("You must pass the previous level with minimum 80% marks to attempt this level");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
        // Level 3 requires level 2 at 80 or more, with the same alert otherwise.
        level3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    level3.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    level3.setAlpha(1.0f);
                    if(scores.getLevel2()>=80){
                        openLevel("3");
                    }else{
                        alertDialog = new AlertDialog.Builder(Level.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("You must pass the previous level with minimum 80% marks to attempt this level");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
        // Level 4 requires level 3 at 80 or more, with the same alert otherwise.
        level4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    level4.setAlpha(0.5f);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    level4.setAlpha(1.0f);
                    if(scores.getLevel3()>=80){
                        openLevel("4");
                    }else{
                        alertDialog = new AlertDialog.Builder(Level.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("You must pass the previous level with minimum 80% marks to attempt this level");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                return true;
            }
        });
    }
    /**
     * Posts the loaded scores off the main thread. onPreExecute shows a blocking spinner, and
     * doInBackground runs postScore. onPostExecute then hands the "working" or "notworking" result
     * to showResult, which closes the spinner and reports the outcome.
     */
    private class SubmitScoreTask extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute and dismissed in showResult; both run on the main thread, in
         * that order.
         */
        ProgressDialog progressDialog;

        /**
         * Builds a form-encoded POST of the name, country, four scores, four times and four dates,
         * plus a fixed language and platform. It is sent through the Firebase performance wrapper
         * so the request is timed. The method returns "working" whenever a response body is read,
         * whatever the status, and "notworking" when any exception is thrown.
         */
        protected String postScore(String... params) {
            String dateL1 = scores.getDate1();
            String dateL2 = scores.getDate2();
            String dateL3 = scores.getDate3();
            String dateL4 = scores.getDate4();

            // Stored dates use the full month name, day and year (MMMM dd, yyyy) and are sent as
            // yyyy/MM/dd. Both formats use the device's default locale, so month names are parsed
            // in that locale.
            SimpleDateFormat readDate = new SimpleDateFormat("MMMM dd, yyyy");
            SimpleDateFormat dbDate= new SimpleDateFormat("yyyy/MM/dd");
            // All four conversions share one try block. The first unparseable date stops the rest:
            // that date and every later one go out in stored form, while earlier ones are already
            // converted.
            try {
                dateL1 = dbDate.format(readDate.parse(dateL1));
                dateL2 = dbDate.format(readDate.parse(dateL2));
                dateL3 = dbDate.format(readDate.parse(dateL3));
                dateL4 = dbDate.format(readDate.parse(dateL4));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("Name", ""+scores.getName()));
            params1.add(new BasicNameValuePair("Level1",""+scores.getLevel1()));
            params1.add(new BasicNameValuePair("Level2",""+scores.getLevel2()));
            params1.add(new BasicNameValuePair("Level3",""+scores.getLevel3()));
            params1.add(new BasicNameValuePair("Level4",""+scores.getLevel4()));

            params1.add(new BasicNameValuePair("TimeL1",""+scores.getTime1()));
            params1.add(new BasicNameValuePair("TimeL2",""+scores.getTime2()));
            params1.add(new BasicNameValuePair("TimeL3",""+scores.getTime3()));
            params1.add(new BasicNameValuePair("TimeL4",""+scores.getTime4()));

            params1.add(new BasicNameValuePair("DateL1",""+dateL1));
            params1.add(new BasicNameValuePair("DateL2",""+dateL2));
            params1.add(new BasicNameValuePair("DateL3",""+dateL3));
            params1.add(new BasicNameValuePair("DateL4",""+dateL4));

            params1.add(new BasicNameValuePair("Country", ""+scores.getCountry()));
            // Language and platform are fixed values, not read from scores.
            params1.add(new BasicNameValuePair("Language","english"));
            params1.add(new BasicNameValuePair("Platform","Android"));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("http://www.scoreboard.example/ss.php");
            // If UTF-8 is reported as unsupported, the exception is only printed and the request
            // goes out without a body.
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(params1,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                // Any exception, including the client's protocol error, becomes "notworking",
                // which showResult reports as no internet connection.
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                // The response body and the parameter list are written to the error log together.
                Log.e("Response",EntityUtils.toString(httpEntity)+params1);
                return "working";
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return "notworking";
            } catch (Exception e) {
                e.printStackTrace();
                return "notworking";
            }
        }

        /**
         * Dismisses the spinner first, then shows a success alert for "working" and a connectivity
         * alert for any other value. Each alert is stored in the shared alertDialog field.
         */
        protected void showResult(String response){
            super.onPostExecute(response);
            progressDialog.dismiss();

            if(response.equals("working")){
                alertDialog = new AlertDialog.Builder(Level.this).create();
                alertDialog.setTitle("Post Score");
                alertDialog.setMessage("Score posted successfully");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }else{
                alertDialog = new AlertDialog.Builder(Level.this).create();
                alertDialog.setTitle("Internet Connectivity");
                alertDialog.setMessage("No Internet Connection");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return postScore(params);
        }

        @Override
        protected void onPostExecute(String response) {
            showResult(response);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Level.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Score Posting. Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
