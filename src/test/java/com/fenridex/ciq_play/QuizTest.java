/*
 * Plays level one of the quiz screen, class question, as a user would: a seeded user opens Level
 * and taps level one, and the quiz starts from the intent Level fired. rightSlot reads the quiz's
 * optionOffsets to find which of the four option views holds the right answer. mark reads the
 * resource id of the image drawn beside an option. The tests check scoring, the marks kept when
 * moving between questions, the saved result, and the screens started at the end or on exit.
 */
package com.fenridex.ciq_play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * OPTIONS and MARKS line up by index: slot k's text view and the image that marks it.
     */
    private static final int[] OPTIONS = {R.id.textView_option1, R.id.textView_option2, R.id.textView_option3, R.id.textView_option4};
    private static final int[] MARKS = {R.id.imageView_option1, R.id.imageView_option2, R.id.imageView_option3, R.id.imageView_option4};

    /** A new user opens level 1 from the Level screen. */
    private static question levelOne() {
        // Seeds Ali with 0 on all four levels so Level has a user, and the quiz then gets whatever
        // extras Level put on its intent.
        ScoresTest.addUser("Ali", 0, 0, 0, 0);
        Level level = Ui.start(Level.class, "user_name", "Ali");
        Ui.tap(level, R.id.level1);
        return Ui.start(question.class, Ui.next(level));
    }

    private static int rightSlot(question quiz) {
        for (int k = 0; k < 4; k++) {
            // The test takes the slot whose offset is 1 as the right option; finding none fails
            // the test.
            if (quiz.optionOffsets[k] == 1) {
                return k;
            }
        }
        throw new AssertionError("no right option");
    }

    private static Integer mark(question quiz, int slot) {
        ImageView mark = (ImageView) quiz.findViewById(MARKS[slot]);
        // Gives null when the option is unmarked, otherwise the drawable's resource id, such as
        // R.drawable.right.
        return mark.getDrawable() == null ? null : shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void allRightOnLevelOneSavesOneHundredPercentAndOpensTheCertificate() {
        question quiz = levelOne();
        // On the first of level one's 30 questions, 29 remain.
        assertEquals("Remaining: 29", ((TextView) quiz.findViewById(R.id.textView_count)).getText().toString());
        for (int i = 0; i < 30; i++) {
            Ui.tap(quiz, OPTIONS[rightSlot(quiz)]);
            Ui.tap(quiz, R.id.button_next);
        }
        // Each right answer earns 5, so 30 of them give 30 × 5 = 150, and the result dialog
        // reports 100 %.
        assertEquals("Score: 150", ((TextView) quiz.findViewById(R.id.textView_marks)).getText().toString());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(result).getMessage().toString().startsWith("Your Percentage is 100 %"));
        // The saved result and the Certificate intent are checked only after the dialog's positive
        // button is pressed.
        Ui.press(AlertDialog.BUTTON_POSITIVE);

        QuizResult saved = Ui.store().loadScores("Ali");
        assertEquals(100, saved.getLevel1());
        // The saved time itself is the failure message, so a bad value shows in the report; it
        // must be three two-digit groups split by colons.
        assertTrue(saved.getTime1(), saved.getTime1().matches("\\d\\d:\\d\\d:\\d\\d"));
        // Date1 must equal today's date formatted in the default locale, with the full month name,
        // a two-digit day and a four-digit year.
        assertEquals(new SimpleDateFormat("MMMM dd, yyyy").format(new Date()), saved.getDate1());
        Intent certificate = Ui.next(quiz);
        assertEquals(Certificate.class.getName(), certificate.getComponent().getClassName());
        // The level goes to Certificate as the string "1", not as an int extra.
        assertEquals("1", certificate.getStringExtra("selected_level"));
    }

    @Test
    public void aWrongAnswerMarksBothOptionsAndTheMarksStay() {
        question quiz = levelOne();
        int right = rightSlot(quiz);
        // Any other slot is wrong; for example, right slot 3 gives (3 + 1) % 4 = 0.
        int wrong = (right + 1) % 4;
        // The chosen text is kept because the options may sit in other slots when the question is
        // shown again.
        String chosen = ((TextView) quiz.findViewById(OPTIONS[wrong])).getText().toString();
        Ui.tap(quiz, OPTIONS[wrong]);
        assertEquals(R.drawable.wrong, (int) mark(quiz, wrong));
        // A wrong tap marks the chosen option with R.drawable.wrong and the right one with
        // R.drawable.right.
        assertEquals(R.drawable.right, (int) mark(quiz, right));

        Ui.tap(quiz, R.id.button_next);
        // The next question starts unmarked.
        assertNull(mark(quiz, right));
        Ui.tap(quiz, R.id.button_pre);
        // Back on the answered question, the right slot is found again and the wrong choice is
        // found by its text, so the check holds whatever order the options come back in.
        right = rightSlot(quiz);
        assertEquals(R.drawable.right, (int) mark(quiz, right));
        for (int k = 0; k < 4; k++) {
            if (((TextView) quiz.findViewById(OPTIONS[k])).getText().toString().equals(chosen)) {
                assertEquals(R.drawable.wrong, (int) mark(quiz, k));
            }
        }
        // An answered question takes no second answer.
        Ui.tap(quiz, OPTIONS[right]);
        // A right answer would add 5, so a score with no digit 5 shows that the second tap counted
        // nothing.
        assertFalse(((TextView) quiz.findViewById(R.id.textView_marks)).getText().toString().contains("5"));
    }

    @Test
    public void backOffersTheExitDialogWhichReturnsToLevel() {
        question quiz = levelOne();
        // The yellow back button asks before leaving, and confirming starts Level again with the
        // user's name.
        Ui.tap(quiz, R.id.button_yellow_back);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        Intent level = Ui.next(quiz);
        assertEquals(Level.class.getName(), level.getComponent().getClassName());
        assertEquals("Ali", level.getStringExtra("user_name"));
    }
}
