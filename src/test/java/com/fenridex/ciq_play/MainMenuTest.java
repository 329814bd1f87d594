/*
 * Checks MainActivity's navigation, the back paths of Info and HallofFame, and the rating prompt.
 * Every tapOnMenu call starts a fresh MainActivity, so each button is checked on its own screen.
 */
package com.fenridex.ciq_play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private static Intent tapOnMenu(int button) {
        MainActivity menu = Ui.start(MainActivity.class);
        Ui.tap(menu, button);
        return Ui.next(menu);
    }

    @Test
    public void eachButtonLeadsWhereTheMenuSays() {
        assertEquals(Name.class.getName(), tapOnMenu(R.id.start).getComponent().getClassName());
        assertEquals(Info.class.getName(), tapOnMenu(R.id.info).getComponent().getClassName());
        assertEquals(HallofFame.class.getName(), tapOnMenu(R.id.hallofframe).getComponent().getClassName());
        // Each pair holds the expected data string and the button id as a string, which is parsed
        // back before the tap. These buttons send ACTION_VIEW intents rather than starting app
        // screens.
        String[][] links = {
                {"https://play.google.com/store/apps/dev?id=DEVELOPER_ID", "" + R.id.moreapps},
                {"http://www.kids-trivia.example/", "" + R.id.islamichildrenhome},
                {"http://www.publisher.example/", "" + R.id.poweredbyilmasoft}};
        for (String[] link : links) {
            Intent view = tapOnMenu(Integer.parseInt(link[1]));
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[0], view.getDataString());
        }
    }

    @Test
    public void infoAndHallOfFameReturnToTheMenu() {
        Info info = Ui.start(Info.class);
        Ui.tap(info, R.id.back);
        assertEquals(MainActivity.class.getName(), Ui.next(info).getComponent().getClassName());
        // returnTo finishes Info after starting MainActivity, so isFinishing is true.
        assertTrue(info.isFinishing());

        HallofFame hallOfFame = Ui.start(HallofFame.class);
        // Robolectric's WebView shadow records the last URL asked for without fetching it, so this
        // check needs no network.
        assertEquals("https://www.kids-trivia.example/mss.php",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) hallOfFame.findViewById(R.id.web_view)).getLastLoadedUrl());
        hallOfFame.onBackPressed();
        assertEquals(MainActivity.class.getName(), Ui.next(hallOfFame).getComponent().getClassName());
    }

    @Test
    public void ratingPromptShowsFromTheFifthLaunchAndReportsTheButton() {
        // The library keeps one instance for the process; a new test's app starts without it.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        // Four starts leave no dialog and the fifth shows one, with the count beginning at this
        // test's first start.
        for (int launch = 1; launch < 5; launch++) {
            Ui.start(MainActivity.class);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity menu = Ui.start(MainActivity.class);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Remind Me Later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The positive press is logged under MainActivity's class name, with the button constant
        // as the message, and it opens the app's details page through an ACTION_VIEW intent.
        Ui.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("" + AlertDialog.BUTTON_POSITIVE, ShadowLog.getLogsForTag(MainActivity.class.getName()).get(0).msg);
        assertEquals("https://play.google.com/store/apps/details?id=com.fenridex.ciq_play", Ui.next(menu).getDataString());
    }
}
