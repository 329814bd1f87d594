/*
 * Lists stored users with their country flag. It reuses CountryListAdapter.bindRow for the flag
 * and name, then sets the check slot according to the mode. Deletion goes through Name's userStore
 * and the adapter's own remove, so the store and the list drop the user together.
 */
package com.fenridex.ciq_play;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Rows of Name's user list: the user's flag and name. In edit mode each row's check slot holds a
 * delete mark that removes that user, with the scores, from the store and the list. After a save
 * (userCreated) the newest user's row, the last one, gets the check mark.
 */
public class UserListAdapter extends ArrayAdapter<QuizResult> {

    /**
     * The owning Name screen, which supplies countryFlagIds for each user's countryIndex and the
     * userStore used for deletes.
     */
    Name name;
    int layout;
    LinearLayout.LayoutParams iconParams, textParams, checkParams;
    boolean editMode, userCreated;

    public UserListAdapter(Name name, int layout, List<QuizResult> users, LinearLayout.LayoutParams iconParams,
                           LinearLayout.LayoutParams textParams, LinearLayout.LayoutParams checkParams, boolean editMode) {
        this(name, layout, users, iconParams, textParams, checkParams, editMode, false);
    }

    public UserListAdapter(Name name, int layout, List<QuizResult> users, LinearLayout.LayoutParams iconParams,
                           LinearLayout.LayoutParams textParams, LinearLayout.LayoutParams checkParams, boolean editMode,
                           boolean userCreated) {
        super(name, layout, users);
        this.name = name;
        this.layout = layout;
        this.iconParams = iconParams;
        this.textParams = textParams;
        this.checkParams = checkParams;
        this.editMode = editMode;
        this.userCreated = userCreated;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        final QuizResult user = getItem(position);
        // countryIndex must lie within countryFlagIds, or the array access throws.
        row = CountryListAdapter.bindRow(row, parent, layout, name.countryFlagIds[user.countryIndex], user.getName(),
                iconParams, textParams, checkParams);
        ImageView check = (ImageView) row.findViewById(R.id.check);
        if (editMode) {
            check.setImageResource(R.drawable.wrong);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteUser removes every row with this name. remove then drops this entry
                    // and, with ArrayAdapter's default notifyOnChange, redraws the list.
                    name.userStore.deleteUser(user.getName());
                    remove(user);
                }
            });
        } else {
            // Image 0 clears the slot; with userCreated and four users, only position 3 shows the
            // right mark.
            check.setImageResource(userCreated && position == getCount() - 1 ? R.drawable.right : 0);
        }
        return row;
    }
}
