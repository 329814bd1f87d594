/*
 * Drives the Name screen through Robolectric as a user would: typing a name, picking a country
 * from the searchable dialog, saving, toggling edit mode and tapping rows. It then checks the
 * toasts, views and started intents. pickCountry is the lowest helper, and createUser wraps it
 * between typing the name and tapping save. row builds a row view from the user list's adapter,
 * and saved data is read back through a new store from Ui.store(). Each test expects to begin with
 * no users, as the first checks in createsUsersWithTheirCountries and the null at the end of
 * saveRefuses show.
 */
package com.fenridex.ciq_play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameTest {

    /** Opens the country picker, types the search and taps the first country left in the list. */
    private static void pickCountry(Name name, String search) throws InterruptedException {
        // The tap must open the picker, since the next line takes whatever dialog was shown last.
        Ui.tap(name, R.id.select_country);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputSearch)).setText(search);
        ListView countries = (ListView) dialog.findViewById(R.id.lv);
        // The search narrows the list asynchronously, so this polls through Ui.waitFor until the
        // adapter holds fewer than 155 entries; taking item 0 before then would pick from the
        // unnarrowed list.
        Ui.waitFor(() -> countries.getAdapter().getCount() < 155);
        // The clicked view is a new one from getView for position 0, and the listener gets
        // position 0 and id 0, so the first match is chosen; for example "Pak" leaves only
        // Pakistan.
        countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0);
    }

    private static void createUser(Name name, String user, String search) throws InterruptedException {
        ((EditText) name.findViewById(R.id.input_name)).setText(user);
        pickCountry(name, search);
        // Save is tapped only after both the name and the country are set; saveRefuses shows that
        // each missing piece gives its own toast.
        Ui.tap(name, R.id.save);
    }

    /**
     * getView with a null convertView builds a new row on each call, so the checks see the
     * adapter's data for that position rather than a row on screen.
     */
    private static View row(Name name, int position) {
        ListView users = (ListView) name.findViewById(R.id.user_data);
        return users.getAdapter().getView(position, null, users);
    }

    @Test
    public void createsUsersWithTheirCountries() throws InterruptedException {
        Name name = Ui.start(Name.class);
        assertEquals(View.VISIBLE, name.findViewById(R.id.nouser).getVisibility());
        assertEquals(View.GONE, name.findViewById(R.id.edit).getVisibility());

        // The name is typed as "ali" but is read back below as "Ali", so the test expects the
        // first letter to be capitalised on save.
        createUser(name, "ali", "Pak");
        assertEquals("Successfully Created New User", ShadowToast.getTextOfLatestToast());
        createUser(name, "Sara", "Can");

        // Two saves give two stored users, and the rows hold Ali at 0 and Sara at 1.
        assertEquals(2, Ui.store().getUsers().size());
        assertEquals("Canada", Ui.store().loadScores("Sara").getCountry());
        assertEquals("00:00:00", Ui.store().loadScores("Ali").getTime4());
        assertEquals("Ali", ((TextView) row(name, 0).findViewById(R.id.title)).getText().toString());
        // Outside edit mode the check image shows R.drawable.right, and the icon's background is
        // the drawable named after the chosen country.
        assertEquals(R.drawable.right, shadowOf(((ImageView) row(name, 1).findViewById(R.id.check)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.canada, shadowOf(row(name, 1).findViewById(R.id.icon).getBackground()).getCreatedFromResId());
        // Once a user is listed, the empty notice hides and the edit button appears, the reverse
        // of the start.
        assertEquals(View.GONE, name.findViewById(R.id.nouser).getVisibility());
        assertEquals(View.VISIBLE, name.findViewById(R.id.edit).getVisibility());
    }

    @Test
    public void saveRefusesAnEmptyNameNoCountryAndThirtyLetters() throws InterruptedException {
        Name name = Ui.start(Name.class);
        EditText input = (EditText) name.findViewById(R.id.input_name);
        // With nothing typed and no country, the empty name is reported first and the field's
        // background turns opaque red (Color.RED).
        Ui.tap(name, R.id.save);
        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        assertEquals(0xffff0000, ((ColorDrawable) input.getBackground()).getColor());

        // Each step fixes the problem reported before it, so the next check in order is reached:
        // country, then length.
        input.setText("Ali");
        Ui.tap(name, R.id.save);
        assertEquals("Please Select Your Country", ShadowToast.getTextOfLatestToast());

        // Exactly 30 letters (26 plus 4) is refused, so a name must be shorter than 30.
        input.setText("abcdefghijklmnopqrstuvwxyzabcd");
        pickCountry(name, "Ken");
        Ui.tap(name, R.id.save);
        assertEquals("Must Enter Your Name less then 30 letters.", ShadowToast.getTextOfLatestToast());
        // After three refusals nothing was saved, and getUsers gives null rather than an empty
        // list.
        assertNull(Ui.store().getUsers());
    }

    @Test
    public void countrySearchNarrowsTheListAndSetsTheChoice() throws InterruptedException {
        Name name = Ui.start(Name.class);
        pickCountry(name, "Pak");
        // The dialog is still the latest one after the pick, and its adapter is still narrowed to
        // the one match.
        ListAdapter countries = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).getAdapter();
        assertEquals(1, countries.getCount());
        assertEquals("Pakistan", ((TextView) name.findViewById(R.id.selected_country_name)).getText().toString());
        // Once a country is chosen, the prompt text is cleared and the country's drawable becomes
        // the background of selected_country.
        assertEquals("", ((TextView) name.findViewById(R.id.select_country)).getText().toString());
        assertEquals(R.drawable.pakistan, shadowOf(name.findViewById(R.id.selected_country).getBackground()).getCreatedFromResId());
    }

    @Test
    public void tappingAUserOpensLevelAndEditModeDeletes() throws InterruptedException {
        Name name = Ui.start(Name.class);
        createUser(name, "Ali", "Pak");
        createUser(name, "Sara", "Can");
        ListView users = (ListView) name.findViewById(R.id.user_data);
        // Clicking row 1 opens Level for Sara, passing her name as the user_name extra.
        users.performItemClick(row(name, 1), 1, 0);
        Intent level = Ui.next(name);
        assertEquals(Level.class.getName(), level.getComponent().getClassName());
        assertEquals("Sara", level.getStringExtra("user_name"));

        // Edit mode swaps the edit button's background to done_button, and in that mode the check
        // image deletes its row's user.
        Ui.tap(name, R.id.edit);
        assertEquals(R.drawable.done_button, shadowOf(name.findViewById(R.id.edit).getBackground()).getCreatedFromResId());
        // This check view belongs to a row built by row(), not one on screen, so this passes only
        // if getView attaches the delete handling to each row it builds.
        row(name, 0).findViewById(R.id.check).performClick();
        assertEquals(1, users.getAdapter().getCount());
        // Deleting Ali removes both his list row and his stored record, leaving Sara as the only
        // user.
        assertNull(Ui.store().loadScores("Ali"));
        assertEquals("Sara", Ui.store().getUsers().get(0).getName());
    }

    @Test
    public void scoresButtonAndBackNavigate() {
        Name name = Ui.start(Name.class);
        Ui.tap(name, R.id.scores);
        Intent scores = Ui.next(name);
        assertEquals(Scores.class.getName(), scores.getComponent().getClassName());
        // Name passes back="name", which ScoresTest shows sends the Scores back button to Name.
        assertEquals("name", scores.getStringExtra("back"));
        name = Ui.start(Name.class);
        Ui.tap(name, R.id.back);
        assertEquals(MainActivity.class.getName(), Ui.next(name).getComponent().getClassName());
    }
}
