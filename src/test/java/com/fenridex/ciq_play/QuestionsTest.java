/*
 * Checks that the four question string arrays each hold five non-blank strings per question, for
 * 30, 50, 50 and 75 questions, the counts listed in questions.
 */
package com.fenridex.ciq_play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    @Test
    public void eachSetHoldsTheCountThatTheQuizHardCodes() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int[] sets = {R.array.leve1, R.array.leve2, R.array.level3, R.array.level4};
        int[] questions = {30, 50, 50, 75};
        for (int i = 0; i < sets.length; i++) {
            String[] items = resources.getStringArray(sets[i]);
            // Level one needs 30 × 5 = 150 strings, so one missing or extra string fails here.
            assertEquals(questions[i] * 5, items.length);
            for (String item : items) {
                // Trimming first means a string of only spaces also counts as blank.
                assertFalse(item.trim().isEmpty());
            }
        }
    }
}
