/*
 * Keeps users and their best results in one SQLite table named users that has no key. Name is
 * matched in WHERE clauses, so loadScores takes one row of a name, while saveResult and deleteUser
 * touch every row with that name. addUser inserts a zeroed row and saveResult overwrites the
 * twelve result columns. getUsers and loadScores both go through read, which maps the fixed
 * COLUMNS order onto QuizResult.
 */
package com.fenridex.ciq_play;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The users and their scores, one row per user. Activities create it in field initializers, before
 * they have a base context, so the constructor only keeps the context and the database opens on
 * first use.
 */
public class ScoreStore extends SQLiteOpenHelper {

    /**
     * read takes the columns by position in this order, so reordering or inserting a column here
     * means changing the indexes in read too.
     */
    private static final String COLUMNS = "name, country, country_index, level1, level2, level3, level4, "
            + "time1, time2, time3, time4, date1, date2, date3, date4";

    public ScoreStore(Context context) {
        // SQLiteOpenHelper runs onCreate only when scores.db does not exist yet, so the table
        // shape below stays as first created for a database at version 1.
        super(context, "scores.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users (name TEXT, country TEXT, country_index INTEGER, "
                + "level1 INTEGER, level2 INTEGER, level3 INTEGER, level4 INTEGER, "
                + "time1 TEXT, time2 TEXT, time3 TEXT, time4 TEXT, date1 TEXT, date2 TEXT, date3 TEXT, date4 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a new user with no score yet: levels 0, times "00:00:00" and dates "00 00,0000", the
     * placeholders that Level's reset writes and that Level and the quiz parse. The three strings
     * that Name passes are not stored.
     */
    public void addUser(QuizResult user, String extra1, String extra2, String extra3) {
        // The values are bound as arguments, so quotes in a name need no escaping; country_index
        // comes from the field, because QuizResult has no getter for it.
        getWritableDatabase().execSQL("INSERT INTO users (" + COLUMNS + ") VALUES (?, ?, ?, 0, 0, 0, 0, "
                        + "'00:00:00', '00:00:00', '00:00:00', '00:00:00', '00 00,0000', '00 00,0000', '00 00,0000', '00 00,0000')",
                new Object[]{user.getName(), user.getCountry(), user.countryIndex});
    }

    /**
     * Every user in the order they were created, or null when there is none.
     */
    public List<QuizResult> getUsers() {
        List<QuizResult> users = read("SELECT " + COLUMNS + " FROM users ORDER BY rowid", new String[0]);
        // Callers must check for null here, since an empty table never yields an empty list.
        return users.isEmpty() ? null : users;
    }

    /**
     * The named user, or null when there is none.
     */
    public QuizResult loadScores(String name) {
        List<QuizResult> users = read("SELECT " + COLUMNS + " FROM users WHERE name = ?", new String[]{name});
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * Writes the levels, times and dates of the result into its user's row.
     */
    public void saveResult(QuizResult result) {
        getWritableDatabase().execSQL("UPDATE users SET level1 = ?, level2 = ?, level3 = ?, level4 = ?, "
                        + "time1 = ?, time2 = ?, time3 = ?, time4 = ?, date1 = ?, date2 = ?, date3 = ?, date4 = ? WHERE name = ?",
                new Object[]{result.getLevel1(), result.getLevel2(), result.getLevel3(), result.getLevel4(),
                        result.getTime1(), result.getTime2(), result.getTime3(), result.getTime4(),
                        result.getDate1(), result.getDate2(), result.getDate3(), result.getDate4(), result.getName()});
    }

    /**
     * Removes the user together with the scores.
     */
    public void deleteUser(String name) {
        getWritableDatabase().execSQL("DELETE FROM users WHERE name = ?", new Object[]{name});
    }

    private List<QuizResult> read(String sql, String[] args) {
        List<QuizResult> users = new ArrayList<>();
        // try-with-resources closes the cursor even if a getter throws; the database itself stays
        // open in the helper for later calls.
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                QuizResult user = new QuizResult(c.getString(0), c.getString(1), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6),
                        c.getString(7), c.getString(8), c.getString(9), c.getString(10),
                        c.getString(11), c.getString(12), c.getString(13), c.getString(14));
                // Index 2 is country_index, which the fourteen-argument constructor does not take.
                user.countryIndex = c.getInt(2);
                users.add(user);
            }
        }
        return users;
    }
}
