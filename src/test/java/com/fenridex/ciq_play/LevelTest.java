/*
 * Exercises Level under Robolectric. Each test stores a user named Ali or Sara through
 * ScoresTest.addUser with four level percentages, then starts Level with that user_name. It taps
 * Level's views and checks where the tap leads, the latest alert or toast, or the stored row.
 * Billing is an owned switch in PlayBilling that the tests set, and score submission is checked
 * against a local ScoreboardServer.
 */
package com.fenridex.ciq_play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import billing.PlayBilling;
import scoreboard.ScoreboardServer;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * Product id shared with in_app's purchase call; the tests flip its owned state.
     */
    private static final String FULL_VERSION = "com.fenridex.ciq_play.786";

    /**
     * Runs after every test so that a purchase switched on in one test does not carry into the
     * next.
     */
    @After
    public void unpaid() {
        PlayBilling.setOwned(FULL_VERSION, false);
    }

    private static Level level(int level1, int level2, int level3, int level4) {
        ScoresTest.addUser("Ali", level1, level2, level3, level4);
        return Ui.start(Level.class, "user_name", "Ali");
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Returns the drawable resource the view's background was created from, which tells a filled
     * star from an empty one.
     */
    private static int createdFrom(Level level, int id) {
        return shadowOf(level.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheStoredScoresTimesBarsAndStars() {
        // The four values feed the red, green, blue and golden panels as levels 1 to 4. The stars
        // pin the rule from both sides: 93 fills the third red star, 87 fills the second green
        // star but not the third, and 50 leaves the first blue star empty.
        Level level = level(93, 87, 50, 10);
        assertEquals("Ali", ((TextView) level.findViewById(R.id.user_name)).getText().toString());
        assertEquals("93%", ((TextView) level.findViewById(R.id.red_lable_text)).getText().toString());
        assertEquals("10%", ((TextView) level.findViewById(R.id.golden_lable_text)).getText().toString());
        assertEquals("00:02:00", ((TextView) level.findViewById(R.id.green_time)).getText().toString());
        assertEquals(50, ((ProgressBar) level.findViewById(R.id.blue_lable)).getProgress());
        assertEquals(R.drawable.red_star_filled, createdFrom(level, R.id.red_star3));
        assertEquals(R.drawable.green_star_filled, createdFrom(level, R.id.green_star2));
        assertEquals(R.drawable.star_empty, createdFrom(level, R.id.green_star3));
        assertEquals(R.drawable.star_empty, createdFrom(level, R.id.blue_star1));
    }

    @Test
    public void levelOneOpensTheQuizWithTheStoredScores() {
        Level level = level(0, 0, 0, 0);
        Ui.tap(level, R.id.level1);
        Intent quiz = Ui.next(level);
        assertEquals(question.class.getName(), quiz.getComponent().getClassName());
        assertEquals("1", quiz.getStringExtra("level"));
        // Index 1 of levelData holds Kenya, the country that these tests' users carry.
        assertEquals("Kenya", quiz.getStringArrayListExtra("levelData").get(1));
    }

    @Test
    public void laterLevelsStayLockedWhileUnpaid() {
        // Even with 95 on every earlier level, an unpaid level 2 tap starts nothing and shows no
        // alert.
        Level level = level(95, 95, 95, 0);
        assertEquals(View.VISIBLE, level.findViewById(R.id.lock).getVisibility());
        Ui.tap(level, R.id.level2);
        assertNull(Ui.next(level));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void levelTwoNeedsEightyPercentOnLevelOneOnceBought() {
        PlayBilling.setOwned(FULL_VERSION, true);
        // 79 is refused with an alert and 80 is accepted, so the 80% threshold includes 80 itself.
        Level level = level(79, 0, 0, 0);
        assertEquals(View.GONE, level.findViewById(R.id.lock).getVisibility());
        Ui.tap(level, R.id.level2);
        assertNull(Ui.next(level));
        assertEquals("You must pass the previous level with minimum 80% marks to attempt this level", alertMessage());

        ScoresTest.addUser("Sara", 80, 0, 0, 0);
        level = Ui.start(Level.class, "user_name", "Sara");
        Ui.tap(level, R.id.level2);
        assertEquals("2", Ui.next(level).getStringExtra("level"));
    }

    @Test
    public void lockOffersThePurchaseWhichStaysUnpaid() {
        Level level = level(0, 0, 0, 0);
        Ui.tap(level, R.id.lock);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        Intent purchase = Ui.next(level);
        assertEquals(in_app.class.getName(), purchase.getComponent().getClassName());

        // The purchase does not succeed here, so the toast reports failure and the product stays
        // unowned.
        in_app screen = Ui.start(in_app.class, purchase);
        Ui.tap(screen, R.id.buy);
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        assertFalse(new PurchaseChecker(screen).isPurchased(FULL_VERSION));
    }

    @Test
    public void certificateNeedsEightyPercentOnLevelOne() {
        // The certificate keeps the same boundary. 79 is refused, and 85 opens it with the user's
        // name, country and level in the text. Its Back button carries user_name onward.
        Level level = level(79, 0, 0, 0);
        Ui.tap(level, R.id.view_certificate);
        assertNull(Ui.next(level));
        assertEquals("Please complete this level with 80% or more then 80%", alertMessage());

        ScoresTest.addUser("Sara", 85, 0, 0, 0);
        level = Ui.start(Level.class, "user_name", "Sara");
        Ui.tap(level, R.id.view_certificate);
        Certificate certificate = Ui.start(Certificate.class, Ui.next(level));
        String text = ((TextView) certificate.findViewById(R.id.certificate_text)).getText().toString();
        assertTrue(text, text.contains("Sara") && text.contains("Kenya") && text.contains("Level 1"));
        Ui.tap(certificate, R.id.back);
        assertEquals("Sara", Ui.next(certificate).getStringExtra("user_name"));
    }

    @Test
    public void importantTermsOpensAndReturns() {
        Level level = level(0, 0, 0, 0);
        Ui.tap(level, R.id.important_terms);
        ImportantTerms terms = Ui.start(ImportantTerms.class, Ui.next(level));
        // Calling onBackPressed directly checks the same path that the back key takes.
        terms.onBackPressed();
        Intent back = Ui.next(terms);
        assertEquals(Level.class.getName(), back.getComponent().getClassName());
        assertEquals("Ali", back.getStringExtra("user_name"));
    }

    @Test
    public void resetZeroesTheStoredScores() {
        Level level = level(93, 87, 50, 10);
        // The positive button resets all four levels, times and dates to the values that addUser
        // writes, and the screen that follows keeps user_name.
        Ui.tap(level, R.id.reset_scores);
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        QuizResult reset = Ui.store().loadScores("Ali");
        assertEquals(0, reset.getLevel1() + reset.getLevel2() + reset.getLevel3() + reset.getLevel4());
        assertEquals("00:00:00", reset.getTime1());
        assertEquals("00 00,0000", reset.getDate1());
        assertEquals("Ali", Ui.next(level).getStringExtra("user_name"));
    }

    @Test
    public void submitPostsEveryScoreToTheScoreboard() throws Exception {
        // The server runs in this process on the loopback address at port 80; finally stops it
        // even when an assertion fails, which frees the port for other tests.
        ScoreboardServer scoreboard = new ScoreboardServer("127.0.0.1", 80);
        scoreboard.start();
        try {
            Level level = level(90, 0, 0, 0);
            Ui.tap(level, R.id.submit1);
            Ui.waitFor(() -> alertMessage().equals("Score posted successfully"));
            Map<String, String> entry = scoreboard.entries().get(0);
            assertEquals("Ali", entry.get("Name"));
            assertEquals("90", entry.get("Level1"));
            assertEquals("00:01:00", entry.get("TimeL1"));
            assertEquals("2026/12/01", entry.get("DateL1"));
            assertEquals("Kenya", entry.get("Country"));
        } finally {
            scoreboard.stop();
        }
    }

    @Test
    public void submitReportsNoConnectionAndRefusesUnderEightyPercent() throws Exception {
        Level level = level(90, 50, 0, 0);
        // The 50% refusal shows at once after the tap, while the 90% submit, with no server
        // started, ends in the no-connection alert.
        Ui.tap(level, R.id.submit2);
        assertEquals("Please complete the quiz to submit score or obtain more than 80% marks", alertMessage());
        Ui.tap(level, R.id.submit1);
        Ui.waitFor(() -> alertMessage().equals("No Internet Connection"));
    }

    @Test
    public void userButtonReturnsToName() {
        Level level = level(0, 0, 0, 0);
        Ui.tap(level, R.id.user);
        assertEquals(Name.class.getName(), Ui.next(level).getComponent().getClassName());
    }
}
