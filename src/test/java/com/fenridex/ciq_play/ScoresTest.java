/*
 * Checks the Scores screen: its list of users and their four level percentages, the notice shown
 * when no user exists, the hall of fame web panel, and where back leads. addUser seeds the store
 * the screen reads, and QuizTest also uses it to give the Level screen a user. Scores is started
 * with a back extra that picks where leaving it goes.
 */
package com.fenridex.ciq_play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    /**
     * Creates the user, then saves a full result over it, so the four level scores, the times and
     * the first date are the ones given here; the other values are passed as they stand.
     */
    static void addUser(String name, int level1, int level2, int level3, int level4) {
        ScoreStore store = Ui.store();
        store.addUser(new QuizResult(name, "Kenya", 58), "", "", "");
        store.saveResult(new QuizResult(name, "Kenya", level1, level2, level3, level4, "00:01:00", "00:02:00", "00:03:00",
                "00:04:00", "December 01, 2026", "00 00,0000", "00 00,0000", "00 00,0000"));
    }

    @Test
    public void listsEveryUsersFourLevels() {
        // Ali's 93, 87, 50 and 10 must show as "93%", "87%", "50%" and "10%" in row 0.
        addUser("Ali", 93, 87, 50, 10);
        addUser("Sara", 20, 0, 0, 0);
        Scores scores = Ui.start(Scores.class, "back", "name");
        ListView list = (ListView) scores.findViewById(R.id.score_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ali", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        int[] ids = {R.id.level1_text, R.id.level2_text, R.id.level3_text, R.id.level4_text};
        String[] shown = {"93%", "87%", "50%", "10%"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
        assertEquals(View.GONE, scores.findViewById(R.id.nouser).getVisibility());
    }

    @Test
    public void showsTheNoticeWithoutUsers() {
        Scores scores = Ui.start(Scores.class, "back", "name");
        assertEquals(View.VISIBLE, scores.findViewById(R.id.nouser).getVisibility());
        // With no users the list gets no adapter at all, not an empty one.
        assertNull(((ListView) scores.findViewById(R.id.score_list)).getAdapter());
    }

    @Test
    public void hallOfFamePanelLoadsEachPage() {
        Scores scores = Ui.start(Scores.class, "back", "name");
        WebView web = (WebView) scores.findViewById(R.id.web_view);
        int[] buttons = {R.id.halloffame, R.id.day, R.id.month, R.id.year, R.id.alltime};
        // Each button loads its page under one base address with .php added; halloffame and
        // alltime both load mss.
        String[] pages = {"mss", "mssDay", "mssMonth", "mssYear", "mss"};
        for (int i = 0; i < buttons.length; i++) {
            Ui.tap(scores, buttons[i]);
            assertEquals("https://www.kids-trivia.example/" + pages[i] + ".php", shadowOf(web).getLastLoadedUrl());
        }
        // Close is tapped only to check that it runs without throwing.
        Ui.tap(scores, R.id.close);
    }

    @Test
    public void backReturnsToNameOrToLevel() {
        Scores scores = Ui.start(Scores.class, "back", "name");
        Ui.tap(scores, R.id.back);
        assertEquals(Name.class.getName(), Ui.next(scores).getComponent().getClassName());
        // With back="level", the system back press returns to Level and passes user_name on, while
        // back="name" returned to Name above.
        scores = Ui.start(Scores.class, "back", "level", "user_name", "Ali");
        scores.onBackPressed();
        Intent level = Ui.next(scores);
        assertEquals(Level.class.getName(), level.getComponent().getClassName());
        assertEquals("Ali", level.getStringExtra("user_name"));
    }
}
