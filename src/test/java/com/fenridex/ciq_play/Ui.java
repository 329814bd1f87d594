/*
 * Shared helpers that act on the app for the Robolectric tests. Taps go through real touch events,
 * and each action idles the main looper so posted work runs before the test checks anything. start
 * runs an activity's full setup, next pops an intent it started, store opens the saved data, and
 * waitFor polls for work that ends on other threads.
 */
package com.fenridex.ciq_play;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** What the tests do as a user: press and release a view, start a screen, wait for the app. */
final class Ui {

    static void tap(View view) {
        // A down then an up event runs the view's own touch handling, so a disabled view is not
        // clicked; Android posts the click on the up event, hence the idle after.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog shown last. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Starts a screen with string extras given as name, value pairs. */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras go in name, value pairs, so ("back", "level", "user_name", "Ali") gives two
        // extras; an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(screen, intent);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so the screen is live before the test touches it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Removes and returns the oldest intent the activity started, or null if none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static ScoreStore store() {
        return new ScoreStore(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, for work that ends on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks first, then sleeps 50 ms and idles, at most 200 times (about 10 seconds); the
        // assert below fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
