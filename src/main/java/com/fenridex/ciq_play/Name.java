/*
 * Drives the user-selection screen: it lists stored users, lets a new user be created from a typed
 * name plus a country chosen in a searchable dialog, and opens Level, Scores or MainActivity.
 * onCreate sizes every view as a percentage of the screen and then wires handlers. All handlers
 * share the activity's fields, chiefly users, editMode and selectedCountryIndex. The saved user
 * comes from the name box, while its country comes from the dialog's click handler through
 * selectedCountryIndex, which stays -1 until a country is picked. ScoreStore is read again after
 * each save and each visibility check, so the list and the empty-state text follow what was
 * stored.
 */
package com.fenridex.ciq_play;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayList;
import java.util.List;

public class Name extends Activity {

    /**
     * Parallel arrays filled by initCountries: countryNames[i] is shown with flag
     * countryFlagIds[i], and index i is also what a new user stores as its country index.
     */
    String[] countryNames;
    int[] countryFlagIds;
    TextView selectedCountryNameText;
    ImageView  selectedCountryImage;

    Button backButton, scoresButton, editButton,saveButton;
    RelativeLayout headerLayout, formLayout;
    LinearLayout centerLayout,footerLayout;
    TextView existingUserText, createUserText, welcomeText, nameText, noUserText;
    EditText inputNameEdit;
    ListView userListView;
    Button selectCountryButton;

    /**
     * selectedCountry holds the text of the last tapped country row; selectedUserName holds the
     * tapped user row's title, passed on to Level.
     */
    String selectedCountry, selectedUserName;
    /**
     * editMode is fixed into each UserListAdapter when it is built, so changing it means building
     * a new adapter; userCreated becomes true after the first successful save and is passed only
     * to the adapter built then.
     */
    boolean editMode = false,userCreated=false;
    QuizResult selectedUser;
    /**
     * Pixel sizes worked out once in onCreate with integer division, so each one truncates; e.g. a
     * 1920 px tall screen gives height6Pct = 11520 / 100 = 115.
     */
    int screenWidth, screenHeight, fullWidth,width96Pct, width10Pct, width20Pct, width70Pct,width1Pct, height10Pct, height40Pct, height60Pct,height20Pct,height30Pct,height6Pct;
    RelativeLayout.LayoutParams headerParams, flagParams,selectedNameParams;
    RelativeLayout.LayoutParams centerParams, footerParams,backParams, scoresParams,welcomeParams, nameParams, inputParams,countryButtonParams,saveParams;
    LinearLayout.LayoutParams createUserParams,editParams,iconParams,textParams,checkParams,listParams;
    /**
     * Used both to save new users and to reload the list; getUsers may return null, which every
     * caller here checks.
     */
    ScoreStore userStore;
    List<QuizResult> users;

    UserListAdapter userAdapter = null;
    List<Country> countries;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        // Records the launcher activity's onCreate time for the performance trace, keyed by this
        // class name.
        AppStartTrace.setLauncherActivityOnCreateTime("com.fenridex.ciq_play.Name");
        // The no-title feature has to be requested before setContentView adds content, so these
        // window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "User Selection", null);

        // The screen size taken here drives every LayoutParams below; the layout does not adapt
        // when the window changes later.
        Display display = getWindowManager().getDefaultDisplay();
        userStore = new ScoreStore(this);
        ColorDrawable divcolor = new ColorDrawable(getResources().getColor(R.color.blond));
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        // For a 1080x1920 screen: height10Pct 192, height60Pct 1152, height40Pct 768, width20Pct
        // 216, width10Pct 108, width1Pct 10.
        height10Pct = ((screenHeight * 10) / 100);
        height40Pct = ((screenHeight * 40) / 100);
        height60Pct = ((screenHeight * 60) / 100);
        height20Pct = ((screenHeight * 20) / 100);
        height30Pct = ((screenHeight * 30) / 100);
        height6Pct = ((screenHeight * 6) / 100);
        fullWidth = ((screenWidth * 100) / 100);
        width96Pct = ((screenWidth * 96) / 100);
        width10Pct = ((screenWidth * 10) / 100);
        width20Pct = ((screenWidth * 20) / 100);
        width70Pct = ((screenWidth * 70) / 100);
        width1Pct = ((screenWidth * 1) / 100);

        // The header fills the top 10 percent. bindViews sets margins that put the center at 10
        // percent and the footer at 60 percent, so the 40 percent footer ends at the bottom edge.
        headerParams = new RelativeLayout.LayoutParams(fullWidth, height10Pct);
        centerParams = new RelativeLayout.LayoutParams(fullWidth, height60Pct);
        footerParams = new RelativeLayout.LayoutParams(fullWidth, height40Pct);
        createUserParams = new LinearLayout.LayoutParams(width96Pct, (height10Pct / 2));
        listParams = new LinearLayout.LayoutParams(width96Pct, height30Pct);

        backParams = new RelativeLayout.LayoutParams(width20Pct, height6Pct);
        scoresParams = new RelativeLayout.LayoutParams(width20Pct, height6Pct);
        welcomeParams = new RelativeLayout.LayoutParams(width20Pct + width10Pct, height6Pct);
        editParams = new LinearLayout.LayoutParams(width20Pct, height6Pct);
        nameParams = new RelativeLayout.LayoutParams(width20Pct, height10Pct / 2);
        inputParams = new RelativeLayout.LayoutParams(width70Pct, height10Pct / 2);

        // On a 1080 px wide screen the country button is 378 + 10 = 388 px wide and 115 + 19 = 134
        // px tall, starting 216 px from the left.
        countryButtonParams = new RelativeLayout.LayoutParams(width70Pct/2+width1Pct, height6Pct+(height6Pct/6));
        saveParams = new RelativeLayout.LayoutParams(width20Pct+width1Pct+width1Pct, height6Pct+(height6Pct/6));
        iconParams = new LinearLayout.LayoutParams(width20Pct/2, (height6Pct/2)+(height6Pct/6));
        iconParams.setMargins(width10Pct/5,0,0,0);
        textParams = new LinearLayout.LayoutParams(width70Pct, (height6Pct/2)+(height6Pct/6));
        textParams.setMargins(width10Pct/2,0,0,0);
        checkParams = new LinearLayout.LayoutParams(width10Pct/2, width10Pct/2);
        checkParams.setMargins(width1Pct/6,-width1Pct,0,0);

        // The flag (98x57 on 1080x1920) and the selected name are placed by bindViews inside the
        // country button's area, so they appear drawn on top of it.
        flagParams = new RelativeLayout.LayoutParams(width20Pct / 2-width1Pct, height6Pct/2);
        selectedNameParams = new RelativeLayout.LayoutParams(width70Pct/2-width20Pct/2-width1Pct, height6Pct+(height6Pct/6));

        // bindViews needs setContentView done, for findViewById, and the LayoutParams above built,
        // because it sets margins on them and applies them.
        bindViews();
        initCountries();

        // A null result leaves userAdapter null and the list empty; updateUserVisibility then
        // shows the no-user text instead.
        users = userStore.getUsers();

        if (users != null) {
            userAdapter = new UserListAdapter(this, R.layout.list_item, users, iconParams, textParams, checkParams, editMode);
            userListView.setAdapter(userAdapter);
        }
        countries = new ArrayList<>();
        // Builds one Country per name, pairing each name with the flag id at the same index.
        for (int i = 0; i < countryNames.length; i++) {
            Country country = new Country(countryFlagIds[i], countryNames[i]);
            countries.add(country);
        }

        updateUserVisibility();
        CountryListAdapter countryAdapter = new CountryListAdapter(this, R.layout.list_item, countries, iconParams, textParams, checkParams);
        // A single dialog is built once and reused: the country button shows it, and a row tap
        // dismisses it.
        final Dialog dialog = new Dialog(this,R.style.MyDialogTheme);
        dialog.setContentView(R.layout.list);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("Select Country");
        ListView lv = (ListView) dialog.findViewById(R.id.lv);
        lv.setAdapter(countryAdapter);
        lv.setBackgroundColor(Color.parseColor("#4d382a"));
        lv.setBackgroundColor(Color.parseColor("#4d382a"));
        lv.setDivider(divcolor);
        lv.setDividerHeight((int)getResources().getDimension(R.dimen.divider));
        lv.setLayoutParams(listParams);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The index is found by name rather than from position, so it points into the full
                // countryNames and countryFlagIds arrays whichever rows the filtered list shows;
                // the loop stops at the first equal name.
                selectedCountry = ((TextView) v.findViewById(R.id.title)).getText().toString();
                for (int i = 0; i < countryNames.length; i++) {
                    if (countryNames[i].equals(selectedCountry)) {
                        selectedCountryIndex = i;
                        break;
                    }
                }
                // The button's own label is cleared so it does not show behind the flag and
                // country name laid over it.
                selectCountryButton.setText("");
                selectedCountryNameText.setText(selectedCountry);
                selectedCountryImage.setBackgroundResource(countryFlagIds[selectedCountryIndex]);
                dialog.dismiss();
            }
        });
        final EditText searchText = (EditText) dialog.findViewById(R.id.inputSearch);
        // White text and hint, so they stand out on the dark list background set above.
        searchText.setTextColor(Color.parseColor("#FFFFFF"));
        searchText.setHintTextColor(Color.parseColor("#FFFFFF"));
        // Each keystroke passes the whole current text to the adapter's filter, so the rows shown
        // follow the search box as the user types.
        searchText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                countryAdapter.getFilter().filter(cs);
            }
        });
        // Every button here uses the same touch pattern: ACTION_DOWN dims it to half alpha,
        // ACTION_UP restores it and runs the action, and returning true consumes the whole
        // gesture.
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    backButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    backButton.setAlpha(1);
                    onBackPressed();
                }
                return true;
            }
        });

        scoresButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scoresButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scoresButton.setAlpha(1);
                    // Opens Scores with fixed extras, user_name "user" and back "name", then
                    // finishes this activity, so returning goes through Scores rather than the
                    // back stack.
                    Intent secondscreen = new Intent(Name.this, Scores.class);
                    secondscreen.putExtra("user_name", "user");
                    secondscreen.putExtra("back", "name");
                    startActivity(secondscreen);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                return true;
            }
        });
        editButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editButton.setAlpha(1);
                    // Visibility is refreshed before the toggle; the adapter is then rebuilt with
                    // the flipped editMode, because the flag is only read when an adapter is
                    // constructed.
                    updateUserVisibility();

                    if (editMode == false) {
                        editButton.setBackgroundResource(R.drawable.done_button);
                        editMode = true;
                        userAdapter = new UserListAdapter(Name.this, R.layout.list_item, users, iconParams, textParams, checkParams, editMode);
                        userListView.setAdapter(userAdapter);

                    } else {
                        editButton.setBackgroundResource(R.drawable.edit_button);
                        editMode = false;
                        userAdapter = new UserListAdapter(Name.this, R.layout.list_item, users, iconParams, textParams, checkParams, editMode);
                        userListView.setAdapter(userAdapter);
                    }
                }
                return true;
            }
        });
        selectCountryButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    selectCountryButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    selectCountryButton.setAlpha(1);
                    // Setting empty text fires onTextChanged, so the filter runs again with an
                    // empty string before the dialog reappears.
                    searchText.setText("");
                    dialog.show();
                }
                return true;
            }
        });
        saveButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    saveButton.setAlpha(0.5f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    saveButton.setAlpha(1);
                    // Checks run in this order: length under 30, then not empty, then a country
                    // chosen. A 29-character name passes, and 30 characters gets the length toast.
                    if (inputNameEdit.getText().toString().length() < 30) {
                        if (!inputNameEdit.getText().toString().equals("")) {
                            // A non-empty name resets the box to the normal brown background,
                            // undoing the red set by an earlier empty attempt.
                            inputNameEdit.setBackgroundColor(getResources().getColor(R.color.brown));
                            if (selectedCountryIndex != -1) {
                                userCreated = true;
                                // Only the first character is upper-cased and the rest is kept as
                                // typed; "anna" becomes "Anna". The empty check above ensures
                                // substring(0, 1) has a character to take.
                                String newUser = inputNameEdit.getText().toString().substring(0, 1).toUpperCase() + inputNameEdit.getText().toString().substring(1);
                                selectedUser = new QuizResult(newUser, countryNames[selectedCountryIndex], selectedCountryIndex);
                                userStore.addUser(selectedUser, "", "", "");
                                // The list is reloaded from the store, not appended to locally, so
                                // it shows exactly what was saved.
                                users = userStore.getUsers();
                                userAdapter = new UserListAdapter(Name.this, R.layout.list_item, users, iconParams, textParams, checkParams, editMode, userCreated);
                                userListView.setAdapter(userAdapter);
                                // After a save the form goes back to its initial state: empty
                                // name, button label restored, no flag or country text, and index
                                // -1 so the next user must choose again.
                                inputNameEdit.setText("");
                                selectCountryButton.setText("Select Country");
                                selectedCountryImage.setBackgroundResource(0);
                                selectedCountryNameText.setText("");
                                selectedCountryIndex = -1;
                                Toast.makeText(Name.this, "Successfully Created New User", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(Name.this, "Please Select Your Country", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            inputNameEdit.setBackgroundColor(Color.parseColor("#ff0000"));
                            Toast.makeText(Name.this, "Please Enter Your Name", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(Name.this, "Must Enter Your Name less then 30 letters.", Toast.LENGTH_LONG).show();
                    }
                    // Runs after every save attempt, successful or not, so the no-user text and
                    // edit button track the store.
                    updateUserVisibility();
                }
                return true;
            }
        });

        // editMode is still false when onCreate reaches here, so the listener is registered; later
        // toggles of editMode do not remove it.
        if (editMode == false) {

            userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The user is identified by the displayed title text, which is passed to Level
                    // as user_name before this activity finishes.
                    selectedUserName = ((TextView) v.findViewById(R.id.title)).getText().toString();
                    Intent secondscreen = new Intent(Name.this, Level.class);
                    secondscreen.putExtra("user_name", selectedUserName);
                    startActivity(secondscreen);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
        }
    }

    /**
     * Asks the store directly instead of using the users field. A null result shows the no-user
     * text and hides the edit button; any other result does the reverse.
     */
    public void updateUserVisibility() {
        if (userStore.getUsers() != null) {
            noUserText.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        } else {
            noUserText.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
        }
    }

    public void initCountries() {
        // Entries pair by position with countryFlagIds below, so adding, removing or reordering a
        // country needs the same change in both arrays. Saved users also store this index.
        countryNames = new String[]{"Canada", "USA",
                "Albania", "Austria", "Belarus", "Belgium", "Bulgaria", "Croatia", "Cyprus", "Czech Republic",
                "Denmark", "Estonia", "Finland", "France", "Germany", "Greece", "Hungary", "Iceland",
                "Ireland", "Italy", "Latvia", "Lithuania", "Luxembourg", "Macedonia",
                "Malta", "Moldova", "Netherlands", "Norway", "Poland", "Portugal",
                "Romania", "Russia", "Slovakia", "Slovenia", "Spain", "Sweden", "Switzerland",
                "Turkey", "Ukraine", "UK",
                "Algeria", "Angola", "Armenia", "Azerbaijan", "Bahrain", "Benin", "Botswana", "Burkina Faso", "Cape Verde",
                "Chad", "Congo", "Egypt", "Gambia", "Ghana", "Guinea-Bissau", "India", "Israel",
                "Jordan", "Kenya", "Kuwait", "Morocco", "Lebanon", "Liberia", "Madagascar", "Malawi",
                "Mali", "Mauritania", "Mauritius", "Mozambique", "Namibia", "Niger", "Nigeria",
                "Oman", "Qatar", "Saudi Arabia", "Senegal", "Seychelles", "Sierra Leone", "South Africa",
                "Swaziland", "Tanzania", "Tunisia", "UAE", "Uganda", "Yemen", "Zimbabwe",
                "Australia", "Bhutan", "Brunei Darussalam", "Cambodia", "China", "Fiji", "Hong Kong", "Indonesia",
                "Japan", "Kazakhstan", "Korea", "Kyrgyzstan", "Lao", "Macau", "Malaysia",
                "Micronesia", "Mongolia", "Nepal", "New Zealand", "Pakistan", "Palau", "Papua New Guinea",
                "Philippines", "Singapore", "Soloman Islands", "Sri Lanka", "Taiwan", "Tajikistan", "Thailand",
                "Turkmenistan", "Uzbekistan", "Vietnam",
                "Anguilla", "Antigua and Barbuda", "Argentina", "Bahamas", "Barbados", "Belize",
                "Bermuda", "Bolivia", "Brazil", "British Virgin Islands", "Cayman Islands", "Chile",
                "Colombia", "Costa Rica", "Dominica", "Dominican Republic", "Ecuador", "El Salvador",
                "Grenada", "Guatemala", "Guyana", "Honduras", "Jamaica", "Mexico", "Montserrat",
                "Nicaragua", "Panama", "Paraguay", "Peru", "St. Kitts and Nevis", "St. Lucia",
                "St. Vicent and the Grenadines", "Suriname", "Trinidad and Tobago", "Turks and Caicos Islands", "Uruguay", "Venezuela",};

        // Must stay the same length and order as countryNames; the dialog handler indexes this
        // array with the position found in that one.
        countryFlagIds = new int[]{R.drawable.canada, R.drawable.usa,
                R.drawable.albania, R.drawable.austria, R.drawable.belarus, R.drawable.belgium, R.drawable.bulgaria,
                R.drawable.croatia, R.drawable.cyprus, R.drawable.czech_republic, R.drawable.denmark, R.drawable.estonia, R.drawable.finland,
                R.drawable.france, R.drawable.germany, R.drawable.greece, R.drawable.hungary, R.drawable.iceland,
                R.drawable.ireland, R.drawable.italy, R.drawable.latvia, R.drawable.lithuania, R.drawable.luxembourg, R.drawable.macedonia,
                R.drawable.malta, R.drawable.moldova, R.drawable.netherlands, R.drawable.norway, R.drawable.poland, R.drawable.portugal,
                R.drawable.romania, R.drawable.russia, R.drawable.slovakia, R.drawable.slovenia, R.drawable.spain,
                R.drawable.sweden, R.drawable.switzerland, R.drawable.turkey, R.drawable.ukraine, R.drawable.uk,
                R.drawable.algeria, R.drawable.angola, R.drawable.armenia, R.drawable.azerbaijan, R.drawable.bahrain,
                R.drawable.benin, R.drawable.botswana, R.drawable.burkina_faso, R.drawable.cape_verde,
                R.drawable.chad, R.drawable.congo, R.drawable.egypt, R.drawable.gambia, R.drawable.ghana,
                R.drawable.guinea_bissau, R.drawable.india, R.drawable.israel, R.drawable.jordan, R.drawable.kenya, R.drawable.kuwait,
                R.drawable.morocco, R.drawable.lebanon, R.drawable.liberia, R.drawable.madagascar, R.drawable.malawi,
                R.drawable.mali, R.drawable.mauritania, R.drawable.mauritius, R.drawable.mozambique, R.drawable.namibia,
                R.drawable.niger, R.drawable.nigeria, R.drawable.oman, R.drawable.qatar, R.drawable.saudi_arabia, R.drawable.senegal,
                R.drawable.seychelles, R.drawable.sierra_leone, R.drawable.south_africa, R.drawable.swaziland, R.drawable.tanzania,
                R.drawable.tunisia, R.drawable.uae, R.drawable.uganda, R.drawable.yemen, R.drawable.zimbabwe,
                R.drawable.australia, R.drawable.bhutan, R.drawable.brunei_darussalam, R.drawable.cambodia, R.drawable.china,
                R.drawable.fiji, R.drawable.hong_kong, R.drawable.indonesia, R.drawable.japan,
                R.drawable.kazakhstan, R.drawable.korea, R.drawable.kyrgyzstan, R.drawable.lao,
                R.drawable.macau, R.drawable.malaysia, R.drawable.micronesia, R.drawable.mongolia,
                R.drawable.nepal, R.drawable.new_zealand, R.drawable.pakistan, R.drawable.palau,
                R.drawable.papua_new_guinea, R.drawable.philippines, R.drawable.singapore, R.drawable.soloman_islands,
                R.drawable.sri_lanka, R.drawable.taiwan, R.drawable.tajikistan, R.drawable.thailand, R.drawable.turkmenistan,
                R.drawable.uzbekistan, R.drawable.vietnam,
                R.drawable.anguilla, R.drawable.antigua_and_barbuda, R.drawable.argentina, R.drawable.bahamas,
                R.drawable.barbados, R.drawable.belize, R.drawable.bermuda, R.drawable.bolivia,
                R.drawable.brazil, R.drawable.british_virgin_islands, R.drawable.cayman_islands,
                R.drawable.chile, R.drawable.colombia, R.drawable.costa_rica, R.drawable.dominica, R.drawable.dominican_republic,
                R.drawable.ecuador, R.drawable.el_salvador, R.drawable.grenada, R.drawable.guatemala, R.drawable.guyana,
                R.drawable.honduras, R.drawable.jamaica, R.drawable.mexico, R.drawable.montserrat, R.drawable.nicaragua,
                R.drawable.panama, R.drawable.paraguay, R.drawable.peru, R.drawable.st_kitts_and_nevis,
                R.drawable.st_lucia, R.drawable.st_vicent_and_the_grenadines, R.drawable.suriname,
                R.drawable.trinidad_and_tobago, R.drawable.turks_and_caicos_islands, R.drawable.uruguay, R.drawable.venezuela,
        };
    }

    /**
     * Looks up every view and applies the LayoutParams built in onCreate. Margins are pixel
     * offsets from the parent's top-left, so most views are placed absolutely rather than relative
     * to each other.
     */
    public void bindViews() {
        selectedCountryNameText = (TextView) findViewById(R.id.selected_country_name);
        selectedCountryImage = (ImageView) findViewById(R.id.selected_country);
        backButton = (Button) findViewById(R.id.back);
        scoresButton = (Button) findViewById(R.id.scores);
        editButton = (Button) findViewById(R.id.edit);
        saveButton = (Button) findViewById(R.id.save);
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        centerLayout = (LinearLayout) findViewById(R.id.center);
        formLayout = (RelativeLayout) findViewById(R.id.form);
        footerLayout = (LinearLayout) findViewById(R.id.footer);
        welcomeText = (TextView) findViewById(R.id.welcome);
        existingUserText = (TextView) findViewById(R.id.existing_user);
        createUserText = (TextView) findViewById(R.id.create_user);
        nameText = (TextView) findViewById(R.id.name);
        noUserText = (TextView) findViewById(R.id.nouser);
        inputNameEdit =(EditText)findViewById(R.id.input_name);
        // The keyboard's action key shows Done, not Next, for the name box.
        inputNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        userListView = (ListView) findViewById(R.id.user_data);
        selectCountryButton = (Button) findViewById(R.id.select_country);

        headerParams.setMargins(0, 0, 0, 0);
        headerLayout.setLayoutParams(headerParams);

        centerParams.setMargins(0, height10Pct, 0, 0);
        centerLayout.setLayoutParams(centerParams);

        footerParams.setMargins(0, height60Pct, 0, 0);
        footerLayout.setLayoutParams(footerParams);

        // createUserParams is shared by two text views, and listParams by the form, user list and
        // no-user text, so changing one of these params changes every view that uses it.
        createUserParams.setMargins((width10Pct) / 5, (height10Pct)/5, 0, 0);
        createUserText.setLayoutParams(createUserParams);
        existingUserText.setLayoutParams(createUserParams);

        listParams.setMargins(( width10Pct)/5, (height10Pct)/5, 0, 0);
        formLayout.setLayoutParams(listParams);
        userListView.setLayoutParams(listParams);
        noUserText.setLayoutParams(listParams);

        backParams.setMargins((width10Pct)/5, (height10Pct)/5, 0, 0);
        backButton.setLayoutParams(backParams);

        // On a 1080 px wide screen the left margin is 216 * 3 + 108 + 54 + 21 = 831, so the 216 px
        // scores button ends at 1047, near the right edge.
        scoresParams.setMargins(width20Pct + width20Pct + width20Pct + width10Pct + width10Pct / 2 + width10Pct / 5, (height10Pct)/5, 0, 0);
        scoresButton.setLayoutParams(scoresParams);

        // On a 1080 px wide screen: 432 - 54 = 378 from the left, and 324 px wide, so the welcome
        // text runs from 378 to 702 between the back and scores buttons.
        welcomeParams.setMargins(width20Pct + width20Pct - width10Pct / 2, (height10Pct)/5, 0, 0);
        welcomeText.setLayoutParams(welcomeParams);

        editParams.setMargins((width10Pct)/5, (height10Pct)/5, 0, 0);
        editButton.setLayoutParams(editParams);

        nameParams.setMargins((width10Pct)/5, height10Pct/2, 0, 0);
        nameText.setLayoutParams(nameParams);

        inputParams.setMargins(width20Pct, height10Pct/2, 0, 0);
        inputNameEdit.setLayoutParams(inputParams);

        // On 1080x1920 the country button starts at 216, 288 and save starts at 756, 288, so the
        // two sit in one row under the name input.
        countryButtonParams.setMargins(width20Pct, height10Pct+height10Pct/2, 0, 0);
        selectCountryButton.setLayoutParams(countryButtonParams);

        saveParams.setMargins(width70Pct, height10Pct+height10Pct/2, 0, 0);
        saveButton.setLayoutParams(saveParams);

        // On 1080x1920 the flag starts at 226, 326, inside the country button that spans 216 to
        // 604.
        flagParams.setMargins(width20Pct+width1Pct, height10Pct+(height10Pct/2)+(height6Pct/6)+(height6Pct/6), 0,0);
        selectedCountryImage.setLayoutParams(flagParams);

        // On 1080x1920 the name starts at 344 and is 260 px wide, ending at 604, the country
        // button's right edge.
        selectedNameParams.setMargins(width20Pct+width20Pct/2+width1Pct+width1Pct, height10Pct+height10Pct/2,0,0);
        selectedCountryNameText.setLayoutParams(selectedNameParams);
    }

    @Override
    protected void onStart() {
        // Records the onStart time for the launcher-activity trace before the framework's onStart
        // runs.
        AppStartTrace.setLauncherActivityOnStartTime("com.fenridex.ciq_play.Name");
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling this opens MainActivity and finishes, using the
        // right-slide animations that mirror the left slides used when leaving forward.
        super.onBackPressed();
        Intent homescreen = new Intent(this, com.fenridex.ciq_play.MainActivity.class);
        startActivity(homescreen);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        // Records the onResume time, the last of the three launcher-activity timestamps set by
        // this class.
        AppStartTrace.setLauncherActivityOnResumeTime("com.fenridex.ciq_play.Name");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * -1 means no country chosen yet. The dialog's click handler sets it, and save checks it, uses
     * it and resets it.
     */
    int selectedCountryIndex = -1;
}
