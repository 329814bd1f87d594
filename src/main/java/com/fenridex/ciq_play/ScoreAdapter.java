/*
 * Binds QuizResult rows to a name column and four percentage columns. The constructor computes two
 * LayoutParams once, and getView applies those same instances to every row, recycled or new, so
 * all rows share one size.
 */
package com.fenridex.ciq_play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the Scores list: each user's name and level 1 to 4 percentages, sized as Scores sizes its
 * title bar so that the columns line up under it.
 */
public class ScoreAdapter extends ArrayAdapter<QuizResult> {

    int layout;
    LinearLayout.LayoutParams nameParams, levelParams;

    public ScoreAdapter(Context context, int layout, List<QuizResult> scores, int width1Percent, int height10Percent,
                        int width10Percent, int width20Percent, int height6Percent) {
        super(context, layout, scores);
        this.layout = layout;
        // Both widths are w10 + w10/2 + w10/5 + w1 in integer pixels: with width10Percent 108 and
        // width1Percent 10 that is 108 + 54 + 21 + 10 = 193. With height6Percent 115 the height is
        // 57 + 19 = 76.
        nameParams = new LinearLayout.LayoutParams(width10Percent + width10Percent / 2 + width10Percent / 5 + width1Percent,
                height6Percent / 2 + height6Percent / 6);
        levelParams = new LinearLayout.LayoutParams(width10Percent + width10Percent / 2 + width10Percent / 5 + width1Percent,
                height6Percent / 2 + height6Percent / 6);
        // Only the level columns get a left margin, two width1Percent, which is 20 pixels in that
        // example.
        levelParams.setMargins(width1Percent + width1Percent, 0, 0, 0);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        QuizResult score = getItem(position);
        TextView nameText = (TextView) row.findViewById(R.id.name_text);
        nameText.setLayoutParams(nameParams);
        nameText.setText(score.getName());
        // levels and ids are parallel arrays: index 0 fills level1_text with getLevel1, so a
        // stored 93 shows as "93%".
        int[] levels = {score.getLevel1(), score.getLevel2(), score.getLevel3(), score.getLevel4()};
        int[] ids = {R.id.level1_text, R.id.level2_text, R.id.level3_text, R.id.level4_text};
        for (int i = 0; i < ids.length; i++) {
            TextView levelText = (TextView) row.findViewById(ids[i]);
            levelText.setLayoutParams(levelParams);
            levelText.setText(levels[i] + "%");
        }
        return row;
    }
}
