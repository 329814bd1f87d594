/*
 * Runs one timed multiple-choice quiz level: onCreate picks a question array from the "level"
 * extra, shuffles the order of the five-entry question blocks, sizes every view from screen
 * percentages and starts the chronometer. Each screen shows one block through showQuestion, with
 * the four options shuffled so the correct one, at offset 1, lands in a random slot. Tapping an
 * option locks all four, stores its text in chosenAnswers and adds 5 to score when it is correct.
 * The next and previous buttons move questionIndex and position in opposite steps, and
 * positionChecker redraws the marks of a question that was already answered. Pressing next on the
 * last question stops the chronometer and calls showResult, which turns the score into a
 * percentage, saves a QuizResult built from the prevscore list passed in, and then opens the
 * certificate or the exit dialog.
 */
package com.fenridex.ciq_play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * All quiz state lives in instance fields that the anonymous touch listeners in onCreate read and
 * change directly, so every handler works on the same position, questionIndex, optionOffsets and
 * score.
 */
public class question extends Activity {
    /**
     * tvtime and chro are both looked up from the same timer view id in onCreate, so they refer to
     * one view.
     */
    TextView tvon1, tvon2, tvon3, tvon4, tvrem, tvans, tvtime, tvques;
    Button nxtq, prevq, bak;
    /**
     * Mark icons beside options 1 to 4, in that order; they show the right or wrong drawable, and
     * setImageResource(0) clears them.
     */
    ImageView onei, twoi, threei, foue;
    /**
     * Start index of every question block in questionItems, shuffled by shuffleQuestions so the question order
     * changes on each run.
     */
    int[] questionStarts;
    /**
     * Option offsets inside a block. Offset 1 is the correct answer, so the slot k where optionOffsets[k] ==
     * 1 is the right option.
     */
    int[] optionOffsets = {1, 2, 3, 4};
    /**
     * Index into chosenAnswers for the question on screen, and also the "Remaining" count. It runs down from
     * lastQuestionIndex to 0 while questionIndex runs up.
     */
    int position = 0;
    /**
     * Lower bound for questionIndex when going back; nothing here assigns it again, so it stays 0.
     */
    int firstQuestionIndex = 0;
    /**
     * Grows by 5 per correct answer and never drops; a question can add to it only once because
     * answering disables all four options.
     */
    int score = 0;
    /**
     * Set by showResult before the result dialog opens, then read again inside the dialog's OK
     * handler.
     */
    int percentage = 0;
    Chronometer chro;
    /**
     * today holds the current date as month name, day and year, set in onCreate and saved as the
     * date of the level just played.
     */
    String today, selectedUserName;
    /**
     * Screen size in pixels from the default display, the base for every percentage field below.
     */
    int width;
    int height;
    int width75Pct;
    int width10Pct;
    int width1Pct;
    int width25Pct;
    int height25Pct;
    int height9Pct;
    int height1Pct;
    int height14Pct;
    ScrollView que1;
    /**
     * One set of layout params per view, each sized in onCreate and then given its margins before
     * it is applied.
     */
    RelativeLayout.LayoutParams que1Params, tvon1Params, tvon2Params, tvon3Params, tvon4Params, bakParams, nxtqParams, prevqParams, ImaArgOne, ImaArgTwo, ImaArgThree, ImaArgFour;
    /**
     * Flat list from a string-array resource: five entries per question, with the correct answer
     * right after the question text.
     */
    String[] questionItems;
    /**
     * Level as a string, "1" to "4", from the "level" extra; it picks the question set, the
     * divisor in showResult and which prevscore slots are compared.
     */
    String lev;
    /**
     * Replaced in onCreate by the "levelData" extra; its slot layout is listed in showResult.
     */
    ArrayList<String> prevscore = new ArrayList<String>();
    /**
     * Created during field initialisation with this activity as its argument; showResult uses it
     * to save at most one QuizResult when the result dialog is confirmed.
     */
    ScoreStore quizStore = new ScoreStore(this);
    private FirebaseAnalytics analytics;
    /**
     * Chosen option text per question, indexed by position; null means unanswered. onCreate sizes
     * it to the level's question count.
     */
    String[] chosenAnswers = null;
    /**
     * questionIndex indexes questionStarts[] and counts up from 0; lastQuestionIndex is the last valid index (question count - 1).
     */
    int questionIndex = 0;
    int lastQuestionIndex = 0;

    /**
     * Shows question questionStarts[index] with its four options in a new random order. Example: base 10 and
     * optionOffsets = {3,1,4,2} puts questionItems[11], the correct answer, in tvon2.
     */
    private void showQuestion(int index) {
        // The entry at a block start is the question text; its options follow at start + 1 to
        // start + 4.
        tvques.setText(questionItems[questionStarts[index]]);
        // optionOffsets is reshuffled right before the four options are written, and nothing else
        // reorders it, so the slot order and the texts on screen always agree; the touch handlers
        // and positionChecker depend on that.
        shuffleArray(optionOffsets);
        tvon1.setText(questionItems[questionStarts[index] + optionOffsets[0]]);
        tvon2.setText(questionItems[questionStarts[index] + optionOffsets[1]]);
        tvon3.setText(questionItems[questionStarts[index] + optionOffsets[2]]);
        tvon4.setText(questionItems[questionStarts[index] + optionOffsets[3]]);
        // Uses the field position, not index; the callers keep the two in step so
        // chosenAnswers[position] belongs to the block being shown.
        positionChecker(position);
    }

    /**
     * Same as showQuestion, used when going back. The options are reshuffled, so their order can differ
     * from the first visit. Marks still line up because positionChecker finds the chosen option by
     * its text.
     */
    private void showQuestionAgain(int index) {
        tvques.setText(questionItems[questionStarts[index]]);
        shuffleArray(optionOffsets);
        tvon1.setText(questionItems[questionStarts[index] + optionOffsets[0]]);
        tvon2.setText(questionItems[questionStarts[index] + optionOffsets[1]]);
        tvon3.setText(questionItems[questionStarts[index] + optionOffsets[2]]);
        tvon4.setText(questionItems[questionStarts[index] + optionOffsets[3]]);
        positionChecker(position);
    }

    /**
     * Re-enables the four options so their touch listeners fire again; positionChecker calls it
     * only for an unanswered question.
     */
    public void enablebut() {
        tvon1.setEnabled(true);
        tvon2.setEnabled(true);
        tvon3.setEnabled(true);
        tvon4.setEnabled(true);
    }

    // Shows the marks again for a question that was already answered, otherwise unlocks the options
    public void positionChecker(int pos) {
        // Every call passes the field position, so pos and position name the same slot for the
        // check and the reads below.
        if (chosenAnswers[pos] != null) {
            // The options stay locked so a question can't be answered a second time after
            // navigating back to it.
            buttondis();
            // The text match ignores case. The chosen slot gets the wrong icon first; if it is
            // also the correct slot, the optionOffsets checks below overwrite it with the right
            // icon, so a correct answer ends with a single right mark.
            if (chosenAnswers[position].toLowerCase().equals(tvon1.getText().toString().toLowerCase())) {
                onei.setImageResource(R.drawable.wrong);
            }
            if (chosenAnswers[position].toLowerCase().equals(tvon2.getText().toString().toLowerCase())) {
                twoi.setImageResource(R.drawable.wrong);
            }
            if (chosenAnswers[position].toLowerCase().equals(tvon3.getText().toString().toLowerCase())) {
                threei.setImageResource(R.drawable.wrong);
            }
            if (chosenAnswers[position].toLowerCase().equals(tvon4.getText().toString().toLowerCase())) {
                foue.setImageResource(R.drawable.wrong);
            }
            // The correct slot is found from optionOffsets, not from text, so it always gets the right mark.
            if (optionOffsets[0] == 1) {
                onei.setImageResource(R.drawable.right);
            }
            if (optionOffsets[1] == 1) {
                twoi.setImageResource(R.drawable.right);
            }
            if (optionOffsets[2] == 1) {
                threei.setImageResource(R.drawable.right);
            }
            if (optionOffsets[3] == 1) {
                foue.setImageResource(R.drawable.right);
            }
        } else {
            // The navigation handlers clear the icons before this call, so an unanswered question
            // shows no marks and four enabled options.
            enablebut();
        }

    }

    /**
     * One-button dialog; the OK handler is empty, so the click just closes it.
     */
    public void showAlert(String title, String msg) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    /**
     * Fisher–Yates shuffle in place: each step swaps slot i with a random slot from 0 to i.
     * Example: {1,2,3,4} with picks 1, 2, 0, 0 for i = 3 down to 0 gives {1,4,3,2}, then
     * {1,4,3,2}, then {4,1,3,2}; the last step, i = 0, always swaps a slot with itself.
     */
    public void shuffleArray(int[] ar) {
        // A new Random with a runtime-chosen seed on each call, so the order differs between runs.
        Random rnd = new Random();
        for (int i = ar.length - 1; i >= 0; i--) {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    /**
     * Each question takes five entries: the question, then four options. Example: 150 entries give
     * questionStarts = {0, 5, ..., 145}, 30 questions, before shuffling.
     */
    public void shuffleQuestions(String[] ar) {
        int j = 0;
        // Expects the entry count to be a multiple of five; integer division gives exactly one
        // slot per block.
        questionStarts = new int[ar.length / 5];
        for (int i = 0; i < ar.length; i = i + 5) {
            questionStarts[j] = i;
            j++;
        }
        // Only block starts are moved, so every question keeps its four options right after it.
        shuffleArray(questionStarts);
    }

    public void buttondis() {
        tvon1.setEnabled(false);
        tvon2.setEnabled(false);
        tvon3.setEnabled(false);
        tvon4.setEnabled(false);
    }


    /**
     * Called once next is pressed on the last question, after the chronometer is stopped; the
     * dialog's OK handler decides what is saved and which screen follows.
     */
    public void showResult() {

        String time;
        // Chronometer text is "MM:SS" below one hour; prefixing "00:" gives the hh:mm:ss form the
        // parser below expects. Example: "04:12" becomes "00:04:12", while a longer text is kept
        // as it is.
        if (chro.getText().length() == 5) {
            time = "00:" + chro.getText().toString();
        } else {
            time = chro.getText().toString();
        }

        if (lev.equals("1")) {
            // Each correct answer is worth 5, so the maximum is questions × 5. Example: level 1
            // with score = 115 gives 115/150 = 0.766, and the int cast truncates this to 76. A
            // level outside 1–4 leaves percentage at 0.
            percentage = (int) (((float) score / (30 * 5)) * 100);
        } else if (lev.equals("2")) {
            // Level 2 has 50 questions, so the maximum is 250; score 200 gives 80.
            percentage = (int) (((float) score / (50 * 5)) * 100);
        }
        else if (lev.equals("3")) {
            // Level 3 shares level 2's 50-question maximum of 250.
            percentage = (int) (((float) score / (50 * 5)) * 100);
        }
        else if (lev.equals("4")) {
            // Level 4 has 75 questions, so the maximum is 375; score 300 gives 80.
            percentage = (int) (((float) score / (75 * 5)) * 100);
        }
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("Result");
        // The message shows the raw chronometer text, not the padded time that is stored.
        alert.setMessage("Your Percentage is " + percentage + " % \n\n You completed this level in \n Time: " + chro.getText());
        // Copied into a final local so the anonymous OK handler can read it.
        final String finalTime = time;
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // prevscore layout as used here: 0 user name, 1 country, 2–5 best percentage for
                // levels 1–4, 6–9 best time for levels 1–4, 10–13 one date per level.
                // `&` evaluates both sides, so slot 2 is parsed as an int whatever level is
                // played. The same holds for slots 3–5 below. Level 1 also accepts a tie with the
                // stored best.
                if(percentage>=Integer.parseInt(prevscore.get(2)) & lev.equals("1")) {

                    // All four stored times are read so the unchanged ones can be written back
                    // beside the new result.
                    String level1time = prevscore.get(6);
                    String level2time = prevscore.get(7);
                    String level3time = prevscore.get(8);
                    String level4time = prevscore.get(9);

                    Date d1 = null;
                    Date d2 = null;
                    // Both times are parsed with the same pattern onto the same default date, so
                    // comparing getTime orders them by duration: the smaller value is the faster
                    // run.
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");
                    try {
                        d1 = format.parse(level1time);
                        d2 = format.parse(finalTime);
                    } catch (ParseException e) {
                    }
                    // Keeps the stored time only when the percentage ties the stored best and the
                    // stored run was faster. Example: stored 80 in 00:05:00 and new 80 in 00:06:00
                    // keeps 00:05:00; new 86 in 00:06:00 saves 00:06:00.
                    if (d1.getTime()<d2.getTime()&&percentage==Integer.parseInt(prevscore.get(2))) {

                        int level2Score = Integer.parseInt(prevscore.get(3));

                        int level3Score = Integer.parseInt(prevscore.get(4));

                        int level4Score = Integer.parseInt(prevscore.get(5));

                        // Arguments follow prevscore's slot order: name, country, four
                        // percentages, four times, four dates. The level 1 date becomes today even
                        // when the old time is kept.
                        quizStore.saveResult(new QuizResult(prevscore.get(0), prevscore.get(1), percentage, level2Score, level3Score, level4Score, level1time, level2time, level3time, level4time, today ,prevscore.get(11), prevscore.get(12), prevscore.get(13)));
                    } else {

                        int level2Score = Integer.parseInt(prevscore.get(3));

                        int level3Score = Integer.parseInt(prevscore.get(4));

                        int level4Score = Integer.parseInt(prevscore.get(5));

                        // New percentage and new time for level 1 with today as its date; the
                        // values for levels 2 to 4 are copied from prevscore.
                        quizStore.saveResult(new QuizResult(prevscore.get(0), prevscore.get(1), percentage, level2Score, level3Score, level4Score, finalTime,level2time,  level3time, level4time,today ,prevscore.get(11), prevscore.get(12), prevscore.get(13)));
                    }
                }else {
                    // The level 2 branch needs a strictly higher percentage than slot 3, so an
                    // equal score on level 2 saves nothing.
                    if(percentage>Integer.parseInt(prevscore.get(3))&lev.equals("2")){
                        String level1time = prevscore.get(6);
                        String level2time = prevscore.get(7);
                        String level3time = prevscore.get(8);
                        String level4time = prevscore.get(9);


                        // Slot 10, the level 1 date, is copied unchanged into the saved result.
                        String level1Date=prevscore.get(10);

                        Date d1 = null;
                        Date d2 = null;
                        SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");
                        try {
                            d1 = format.parse(level2time);
                            d2 = format.parse(finalTime);
                        } catch (ParseException e) {
                        }
                        if (d1.getTime()<d2.getTime()&&percentage==Integer.parseInt(prevscore.get(3))) {
                            int level1Score = Integer.parseInt(prevscore.get(2));

                            int level3Score = Integer.parseInt(prevscore.get(4));

                            int level4Score = Integer.parseInt(prevscore.get(5));
                            quizStore.saveResult(new QuizResult(prevscore.get(0), prevscore.get(1), level1Score, percentage, level3Score, level4Score, level1time, level2time, level3time, level4time,level1Date,today ,prevscore.get(12), prevscore.get(13)));
                        } else {
                            int level1Score = Integer.parseInt(prevscore.get(2));

                            int level3Score = Integer.parseInt(prevscore.get(4));

                            int level4Score = Integer.parseInt(prevscore.get(5));

                            // Writes the new time into the level 2 time slot and today into the
                            // level 2 date slot, keeping everything else.
                            quizStore.saveResult(new QuizResult(prevscore.get(0), prevscore.get(1), level1Score, percentage, level3Score, level4Score, level1time, finalTime,  level3time, level4time,level1Date,today ,prevscore.get(12), prevscore.get(13)));
                        }
                    }else{
                        // Level 3 branch, compared against slot 4 with the same strict rule as
                        // level 2.
                        if(percentage>Integer.parseInt(prevscore.get(4))&lev.equals("3")){
                            String level1time = prevscore.get(6);
                            String level2time = prevscore.get(7);
                            String level3time = prevscore.get(8);
                            String level4time = prevscore.get(9);

                            String level1Date=prevscore.get(10);

                            Date d1 = null;
                            Date d2 = null;
                            SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");
                            try {
                                d1 = format.parse(level3time);
                                d2 = format.parse(finalTime);
                            } catch (ParseException e) {
                            }
                            if (d1.getTime()<d2.getTime()&&percentage==Integer.parseInt(prevscore.get(4))) {
                                int level1Score = Integer.parseInt(prevscore.get(2));

                                int level2Score = Integer.parseInt(prevscore.get(3));

                                int level4Score = Integer.parseInt(prevscore.get(5));
                                quizStore.saveResult(new QuizResult(prevscore.get(0), prevscore.get(1), level1Score, level2Score, percentage, level4Score, level1time, level2time, level3time, level4time,level1Date,prevscore.get(11),today ,prevscore.get(13)));
                            } else {
                                int level1Score = Integer.parseInt(prevscore.get(2));

                                int level2Score = Integer.parseInt(prevscore.get(3));

                                int level4Score = Integer.parseInt(prevscore.get(5));

                                // New time in the level 3 slot and today as the level 3 date.
                                quizStore.saveResult(new QuizResult(prevscore.get(0), prevscore.get(1), level1Score, level2Score, percentage, level4Score, level1time, level2time,  finalTime, level4time,level1Date,prevscore.get(11),today ,prevscore.get(13)));
                            }
                        }else {
                            // Level 4 branch, compared against slot 5; when none of the four
                            // branches matches, no result is saved.
                            if (percentage > Integer.parseInt(prevscore.get(5)) & lev.equals("4")) {
                                String level1time = prevscore.get(6);
                                String level2time = prevscore.get(7);
                                String level3time = prevscore.get(8);
                                String level4time = prevscore.get(9);

                                String level1Date=prevscore.get(10);

                                Date d1 = null;
                                Date d2 = null;
                                SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");
                                try {
                                    d1 = format.parse(level4time);
                                    d2 = format.parse(finalTime);
                                } catch (ParseException e) {
                                }
                                if(d1.getTime()<d2.getTime()&&percentage==Integer.parseInt(prevscore.get(5))) {
                                    int level1Score = Integer.parseInt(prevscore.get(2));

                                    int level2Score = Integer.parseInt(prevscore.get(3));

                                    int level3Score = Integer.parseInt(prevscore.get(4));

                                    quizStore.saveResult(new QuizResult(prevscore.get(0), prevscore.get(1), level1Score, level2Score, level3Score, percentage, level1time, level2time, level3time, level4time,level1Date, prevscore.get(11), prevscore.get(12), today));
                                }else {
                                    int level1Score = Integer.parseInt(prevscore.get(2));

                                    int level2Score = Integer.parseInt(prevscore.get(3));

                                    int level3Score = Integer.parseInt(prevscore.get(4));

                                    // New time in the level 4 slot and today as the level 4 date.
                                    quizStore.saveResult(new QuizResult(prevscore.get(0), prevscore.get(1), level1Score, level2Score, level3Score, percentage, level1time, level2time, level3time, finalTime,level1Date, prevscore.get(11), prevscore.get(12), today));

                                }

                            }
                        }
                    }
                }
                // The certificate check compares against the values in prevscore, which this
                // handler does not change, so it uses the best from before this run. It needs a
                // strictly higher percentage and at least 80, so a level 1 tie is saved above but
                // gets no certificate. Example: level 2 stored 75 and new 84 opens the
                // certificate; stored 84 and new 84 goes to the exit dialog.
                if(percentage>Integer.parseInt(prevscore.get(2))&percentage >= 80&lev.equals("1")) {

                    openCertificate();
                }else {
                    if(percentage>Integer.parseInt(prevscore.get(3))&percentage >= 80&lev.equals("2")) {
                        openCertificate();
                    }else {
                        if(percentage>Integer.parseInt(prevscore.get(4))&percentage >= 80&lev.equals("3")) {
                            openCertificate();
                        }else {
                            if (percentage > Integer.parseInt(prevscore.get(5))&percentage >= 80 & lev.equals("4")) {

                                openCertificate();
                            } else {
                                // Otherwise the exit dialog opens; choosing Cancel leaves the quiz
                                // screen showing with the chronometer stopped.
                                onBackPressed();
                            }
                        }
                    }
                }





            }
        });
        alert.show();
    }


    /**
     * Passes the user name and country from prevscore slots 0 and 1, the level, and "quiz" as the
     * page extra.
     */
    public void openCertificate() {
        Intent intent = new Intent(question.this, Certificate.class);
        String userName = prevscore.get(0);
        intent.putExtra("user_name", userName);
        intent.putExtra("selected_level", lev);
        String country = prevscore.get(1);
        intent.putExtra("selected_country", country);
        intent.putExtra("page", "quiz");
        // finish() only marks this activity to close once the current callback returns, so it can
        // still start the next activity below.
        finish();
        // System.gc() is only a request to the runtime.
        System.gc();
        // If a Certificate activity is already in the task, CLEAR_TOP closes the activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Called right after startActivity so the slide animation applies to this switch.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
    /**
     * Replaces the default back action with a confirmation dialog; showResult and the on-screen
     * back button also end up here.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Not cancelable, so tapping outside or pressing back does not close it; one of the two
        // buttons must be chosen.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Alert");
        // Setting Dialog Message
        alertDialog.setMessage("Do you want to exit?");
        alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Exit returns to the Level screen with only the user name; this handler saves
                // nothing, so leaving mid-quiz discards the run.
                Intent intent = new Intent(question.this,
                        Level.class);
                String userName = prevscore.get(0);
                intent.putExtra("user_name", userName);
                finish();
                System.gc();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }
        });

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.create().show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes this activity's name to Firebase Performance app start tracing for the onCreate
        // step; onStart and onResume make the matching calls.
        AppStartTrace.setLauncherActivityOnCreateTime("com.fenridex.ciq_play.question");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        analytics = FirebaseAnalytics.getInstance(this);
        // Names the screen "Quiz" in Firebase Analytics for this activity.
        analytics.setCurrentScreen(this, "Quiz", null);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills size with the display's width and height in pixels.
        display.getSize(size);
        width = size.x;
        height = size.y;

        // Layout sizes are percentages of the screen in integer maths, multiplied before dividing.
        // Example on 1080×1920: width75Pct 810, width10Pct 108, width1Pct 10, width25Pct 270, height25Pct 480,
        // height9Pct 172, height1Pct 19.
        width75Pct = width * 75 / 100;
        width10Pct = width * 10 / 100;
        width1Pct = width * 1 / 100;
        width25Pct = width * 25 / 100;
        height25Pct = height * 25 / 100;
        height9Pct = height * 9 / 100;
        height1Pct = height * 1 / 100;
        height14Pct = height * 14 / 100;

        // The question scroll area is 75% of the width and 25% plus half a row of the height: 810
        // × 566 on 1080×1920.
        que1Params = new RelativeLayout.LayoutParams(width75Pct, height25Pct + (height9Pct / 2));
        tvon1Params = new RelativeLayout.LayoutParams(width75Pct, height9Pct);
        tvon2Params = new RelativeLayout.LayoutParams(width75Pct, height9Pct);
        tvon3Params = new RelativeLayout.LayoutParams(width75Pct, height9Pct);
        tvon4Params = new RelativeLayout.LayoutParams(width75Pct, height9Pct);
        // Back is 20% of the width, next and previous 11%; all three are half a row tall, giving
        // 216, 118 and 118 wide by 86 on 1080×1920.
        bakParams = new RelativeLayout.LayoutParams(width10Pct + width10Pct, height9Pct / 2);
        nxtqParams = new RelativeLayout.LayoutParams(width10Pct + width1Pct, height9Pct / 2);
        prevqParams = new RelativeLayout.LayoutParams(width10Pct + width1Pct, height9Pct / 2);
        // Icons are square, 10% of the width on both sides, 108 on a 1080-wide screen.
        ImaArgOne = new RelativeLayout.LayoutParams(width10Pct, width10Pct);
        ImaArgTwo = new RelativeLayout.LayoutParams(width10Pct, width10Pct);
        ImaArgThree = new RelativeLayout.LayoutParams(width10Pct, width10Pct);
        ImaArgFour = new RelativeLayout.LayoutParams(width10Pct, width10Pct);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        // Taken once when the activity is created; it becomes the date of whichever level gets
        // saved.
        today = dateFormat.format(new Date());
        // The caller must pass "selected_username", "level" and "levelData"; prevscore needs slots
        // 0 to 13 for showResult, and slot 0 for the exit and certificate paths.
        selectedUserName = getIntent().getExtras().getString("selected_username");
        lev = getIntent().getExtras().getString("level");
        prevscore = getIntent().getExtras().getStringArrayList("levelData");
        // The level fixes the question set, the question count (position), the last index lastQuestionIndex, and
        // the size of chosenAnswers.
        if (lev.equalsIgnoreCase("1")) {
            questionItems = getResources().getStringArray(R.array.leve1);
            // position starts at the question count; after shuffling it is lowered to the last
            // chosenAnswers index.
            position = 30;
            lastQuestionIndex = 29;
            chosenAnswers = new String[position];
        } else if (lev.equalsIgnoreCase("2")) {
            questionItems = getResources().getStringArray(R.array.leve2);
            position = 50;
            lastQuestionIndex = 49;
            chosenAnswers = new String[position];
        } else if (lev.equalsIgnoreCase("3")) {
            questionItems = getResources().getStringArray(R.array.level3);
            position = 50;
            lastQuestionIndex = 49;
            chosenAnswers = new String[position];
        } else if (lev.equalsIgnoreCase("4")) {
            questionItems = getResources().getStringArray(R.array.level4);
            position = 75;
            lastQuestionIndex = 74;
            chosenAnswers = new String[position];
        }


        tvques = (TextView) findViewById(R.id.textView_question);
        que1 = (ScrollView) findViewById(R.id.scroll_question);
        tvon1 = (TextView) findViewById(R.id.textView_option1);
        tvon2 = (TextView) findViewById(R.id.textView_option2);
        tvon3 = (TextView) findViewById(R.id.textView_option3);
        tvon4 = (TextView) findViewById(R.id.textView_option4);
        tvrem = (TextView) findViewById(R.id.textView_count);
        // Remaining is count − 1 because the first question is already on screen; level 1 shows
        // 29.
        String remaining = String.valueOf(position - 1);
        tvrem.setText("Remaining: " + remaining);
        tvtime = (TextView) findViewById(R.id.textView_timer);
        tvans = (TextView) findViewById(R.id.textView_marks);
        onei = (ImageView) findViewById(R.id.imageView_option1);
        twoi = (ImageView) findViewById(R.id.imageView_option2);
        threei = (ImageView) findViewById(R.id.imageView_option3);
        foue = (ImageView) findViewById(R.id.imageView_option4);
        // Same view as tvtime, read here as a Chronometer.
        chro = (Chronometer) findViewById(R.id.textView_timer);
        bak = (Button) findViewById(R.id.button_yellow_back);
        nxtq = (Button) findViewById(R.id.button_next);
        prevq = (Button) findViewById(R.id.button_pre);
        // Order matters here. questionItems must be set before shuffleQuestions. position then drops to the last
        // chosenAnswers index. showQuestion needs the option views found above.
        shuffleQuestions(questionItems);
        position = position - 1;
        showQuestion(questionIndex);
        // The timer runs from the first question and only stops when next is pressed on the last
        // one.
        chro.start();
        // Vertical positions are in rows of height9Pct. Example: option 1 top = 5 × 172 + 86 = 946 on
        // 1080×1920.
        que1Params.setMargins(width10Pct, height9Pct, 0, 0);

        que1.setLayoutParams(que1Params);
        // Option 1 starts five and a half rows down: 5 × 172 + 86 = 946 on 1080×1920.
        tvon1Params.setMargins(width10Pct, height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + (height9Pct / 2), 0, 0);
        tvon1.setLayoutParams(tvon1Params);
        // Options are one row apart, with an extra height1Pct gap below the first one.
        tvon2Params.setMargins(width10Pct, height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + (height9Pct / 2) + height1Pct, 0, 0);
        tvon2.setLayoutParams(tvon2Params);
        // Option 3 sits seven and a half rows plus one gap down: 1204 + 86 + 19 = 1309 on
        // 1080×1920.
        tvon3Params.setMargins(width10Pct, height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + (height9Pct / 2) + height1Pct, 0, 0);
        tvon3.setLayoutParams(tvon3Params);
        // Option 4: 1376 + 86 + 19 = 1481 on 1080×1920.
        tvon4Params.setMargins(width10Pct, height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + (height9Pct / 2) + height1Pct, 0, 0);
        tvon4.setLayoutParams(tvon4Params);
        // Back sits near the top-left corner, 1% in from both edges; next starts at 75% of the
        // width (810) and previous at 60% (648) on 1080×1920.
        bakParams.setMargins(width1Pct, height1Pct, 0, 0);
        bak.setLayoutParams(bakParams);
        nxtqParams.setMargins(width25Pct + width25Pct + width25Pct, height1Pct, 0, 0);
        nxtq.setLayoutParams(nxtqParams);
        prevqParams.setMargins(width25Pct + width25Pct + width10Pct, height1Pct, 0, 0);
        prevq.setLayoutParams(prevqParams);
        // Mark icons sit at three quarters of the width plus half an icon. Each is one height1Pct
        // lower than its option row.
        ImaArgOne.setMargins(width25Pct + width25Pct + width25Pct + (width10Pct / 2), height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + (height9Pct / 2) + height1Pct + height1Pct, 0, 0);
        onei.setLayoutParams(ImaArgOne);
        // Every icon's left edge is 810 + 54 = 864 on 1080×1920; icon 1 top is 946 + 38 = 984 and
        // icon 2 top is 1137 + 38 = 1175.
        ImaArgTwo.setMargins(width25Pct + width25Pct + width25Pct + (width10Pct / 2), height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + (height9Pct / 2) + height1Pct + height1Pct + height1Pct, 0, 0);
        twoi.setLayoutParams(ImaArgTwo);
        ImaArgThree.setMargins(width25Pct + width25Pct + width25Pct + (width10Pct / 2), height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + (height9Pct / 2) + height1Pct + height1Pct + height1Pct, 0, 0);
        threei.setLayoutParams(ImaArgThree);
        ImaArgFour.setMargins(width25Pct + width25Pct + width25Pct + (width10Pct / 2), height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + height9Pct + (height9Pct / 2) + height1Pct + height1Pct + height1Pct, 0, 0);
        foue.setLayoutParams(ImaArgFour);

        // Each option listener dims its option on ACTION_DOWN and does the answer work on
        // ACTION_UP; returning true claims the gesture so the ACTION_UP arrives.
        tvon1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    tvon1.setAlpha(.5f);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tvon1.setAlpha(1);
                    // A disabled view does not pass touches to its touch listener. This allows one
                    // answer per question and stops score from being counted twice.
                    buttondis();
                    // optionOffsets[0] == 1 means the correct answer was placed in slot 1 by the
                    // last shuffle.
                    if (optionOffsets[0] == 1) {
                        onei.setImageResource(R.drawable.right);
                        // Storing the text makes chosenAnswers[position] non-null, which marks the question
                        // as answered for positionChecker.
                        chosenAnswers[position] = tvon1.getText().toString();
                        score = score + 5;
                        tvans.setText("Score: " + score);
                    } else {
                        onei.setImageResource(R.drawable.wrong);
                        chosenAnswers[position] = tvon1.getText().toString();
                        // On a wrong pick the correct slot is also marked right, found from
                        // optionOffsets, so the user sees both marks.
                        if (optionOffsets[1] == 1) {
                            twoi.setImageResource(R.drawable.right);
                        } else if (optionOffsets[2] == 1) {
                            threei.setImageResource(R.drawable.right);
                        } else if (optionOffsets[3] == 1) {
                            foue.setImageResource(R.drawable.right);
                        }
                    }
                }

                return true;
            }
        });

        // Same flow as option 1, checking slot 2 for the correct offset.
        tvon2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    tvon2.setAlpha(.5f);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tvon2.setAlpha(1);
                    buttondis();
                    if (optionOffsets[1] == 1) {
                        twoi.setImageResource(R.drawable.right);
                        chosenAnswers[position] = tvon2.getText().toString();
                        score = score + 5;
                        tvans.setText("Score: " + score);
                    } else {
                        twoi.setImageResource(R.drawable.wrong);
                        chosenAnswers[position] = tvon2.getText().toString();
                        if (optionOffsets[0] == 1) {
                            onei.setImageResource(R.drawable.right);
                        } else if (optionOffsets[2] == 1) {
                            threei.setImageResource(R.drawable.right);
                        } else if (optionOffsets[3] == 1) {
                            foue.setImageResource(R.drawable.right);
                        }
                    }
                }
                return true;
            }
        });

        // Same flow again for slot 3.
        tvon3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    tvon3.setAlpha(.5f);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tvon3.setAlpha(1);
                    buttondis();

                    if (optionOffsets[2] == 1) {
                        threei.setImageResource(R.drawable.right);
                        chosenAnswers[position] = tvon3.getText().toString();
                        score = score + 5;
                        tvans.setText("Score: " + score);

                    } else {
                        threei.setImageResource(R.drawable.wrong);
                        chosenAnswers[position] = tvon3.getText().toString();
                        if (optionOffsets[0] == 1) {
                            onei.setImageResource(R.drawable.right);
                        } else if (optionOffsets[1] == 1) {
                            twoi.setImageResource(R.drawable.right);
                        } else if (optionOffsets[3] == 1) {
                            foue.setImageResource(R.drawable.right);
                        }
                    }
                }
                return true;
            }
        });
        // Same flow for slot 4; the search for the correct slot runs in another order but exactly
        // one slot holds offset 1, so the result is the same.
        tvon4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    tvon4.setAlpha(.5f);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tvon4.setAlpha(1);
                    buttondis();

                    if (optionOffsets[3] == 1) {
                        foue.setImageResource(R.drawable.right);
                        chosenAnswers[position] = tvon4.getText().toString();
                        score = score + 5;
                        tvans.setText("Score: " + score);

                    } else {
                        foue.setImageResource(R.drawable.wrong);
                        chosenAnswers[position] = tvon4.getText().toString();
                        if (optionOffsets[1] == 1) {
                            twoi.setImageResource(R.drawable.right);
                        } else if (optionOffsets[2] == 1) {
                            threei.setImageResource(R.drawable.right);
                        } else if (optionOffsets[0] == 1) {
                            onei.setImageResource(R.drawable.right);
                        }
                    }
                }
                return true;
            }
        });

        // Previous moves back one question: position goes up by one and questionIndex down by one.
        prevq.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    prevq.setAlpha(.5f);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    prevq.setAlpha(1);

                    // position == lastQuestionIndex means the first question is on screen. The warning shows and
                    // position stays unchanged.
                    if (position >= lastQuestionIndex) {
                        // On the first question the icons are still cleared below and then redrawn
                        // by positionChecker, since questionIndex stays at 0 and the question is
                        // not reshown.
                        showAlert("Warning", "No more question(s) exists");
                    } else {
                        position = position + 1;
                        tvrem.setText("Remaining: " + position);
                    }
                    // Icons are cleared before the next screen so marks from the question left
                    // behind do not remain.
                    onei.setImageResource(0);
                    twoi.setImageResource(0);
                    threei.setImageResource(0);
                    foue.setImageResource(0);
                    // questionIndex and position move in opposite steps, keeping position + questionIndex == lastQuestionIndex.
                    if (questionIndex > firstQuestionIndex) {
                        questionIndex = questionIndex - 1;
                        // showQuestionAgain reshuffles optionOffsets for the earlier block; its
                        // marks are then found by text for the choice and by offset for the
                        // correct slot.
                        showQuestionAgain(questionIndex);
                    }

                    // Repeats the check showQuestionAgain already made; on the first question this
                    // is the only call that redraws the marks.
                    positionChecker(position);

                }
                return true;
            }
        });

        nxtq.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    nxtq.setAlpha(.5f);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nxtq.setAlpha(1);
                    // position 0 means the last question is on screen, so next ends the quiz
                    // instead of moving on.
                    if (position <= 0) {
                        chro.stop();
                        // The last question stays on screen behind the result dialog; its icons
                        // are cleared below and redrawn by positionChecker.
                        showResult();
                    } else {
                        // Next works without an answer; a skipped question keeps null in
                        // chosenAnswers and adds nothing to score.
                        position = position - 1;
                        tvrem.setText("Remaining: " + position);
                    }
                    onei.setImageResource(0);
                    twoi.setImageResource(0);
                    threei.setImageResource(0);
                    foue.setImageResource(0);
                    // questionIndex stops at lastQuestionIndex, so questionStarts[] is never read past its end.
                    if (questionIndex < lastQuestionIndex) {
                        questionIndex = questionIndex + 1;

                        // positionChecker inside showQuestion then shows locked marks if this
                        // question was answered before, or enabled options if not.
                        showQuestion(questionIndex);
                    }

                    positionChecker(position);
                }
                return true;
            }
        });
        // The on-screen back button opens the same exit dialog as the system back action.
        bak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    bak.setAlpha(.5f);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bak.setAlpha(1);
                    onBackPressed();
                }
                return true;
            }
        });
    }


    @Override
    protected void onStart() {
        // Marks the onStart step for app start tracing before the framework call.
        AppStartTrace.setLauncherActivityOnStartTime("com.fenridex.ciq_play.question");
        super.onStart();
    }
    @Override
    protected void onResume() {
        // Marks the onResume step for app start tracing before the framework call.
        AppStartTrace.setLauncherActivityOnResumeTime("com.fenridex.ciq_play.question");
        super.onResume();
    }
}
