/*
 * Carries one user row between ScoreStore and the screens. ScoreStore.read builds it from a
 * cursor, saveResult writes its levels, times and dates back by name, and the adapters read it.
 * The fields are package-private, so UserListAdapter reads countryIndex directly.
 */
package com.fenridex.ciq_play;

/**
 * One user and the best result of each of the four levels: the percentage, the time as
 * "hh:mm:ss" and the date it was reached.
 */
public class QuizResult {

    String name, country;
    /**
     * Index of the country in Name's parallel countryNames and countryFlagIds arrays.
     */
    int countryIndex;
    int level1, level2, level3, level4;
    String time1, time2, time3, time4;
    String date1, date2, date3, date4;

    /**
     * For a new user the levels stay 0 and the times and dates stay null, because addUser writes
     * its own fixed values rather than these fields.
     */
    public QuizResult(String name, String country, int countryIndex) {
        this.name = name;
        this.country = country;
        this.countryIndex = countryIndex;
    }

    /**
     * countryIndex is not a parameter here, so it stays 0 until the caller sets it, as
     * ScoreStore.read does right after construction.
     */
    public QuizResult(String name, String country, int level1, int level2, int level3, int level4,
                      String time1, String time2, String time3, String time4,
                      String date1, String date2, String date3, String date4) {
        this.name = name;
        this.country = country;
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.level4 = level4;
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        this.time4 = time4;
        this.date1 = date1;
        this.date2 = date2;
        this.date3 = date3;
        this.date4 = date4;
    }

    public String getName() { return name; }

    public String getCountry() { return country; }

    public int getLevel1() { return level1; }

    public int getLevel2() { return level2; }

    public int getLevel3() { return level3; }

    public int getLevel4() { return level4; }

    public String getTime1() { return time1; }

    public String getTime2() { return time2; }

    public String getTime3() { return time3; }

    public String getTime4() { return time4; }

    public String getDate1() { return date1; }

    public String getDate2() { return date2; }

    public String getDate3() { return date3; }

    public String getDate4() { return date4; }
}
