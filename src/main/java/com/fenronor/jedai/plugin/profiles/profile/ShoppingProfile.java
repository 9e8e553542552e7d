/*
 * Turns the user's stored shopping visits into one of three shopping levels for a profile.
 * generate() first runs shoppingRequest(), which queries the SQLite database held by mProfileState
 * for the median number of shop visits per month. It then hands the resulting ShoppingData, or
 * null, to updateInnerState(), which clears and refills the score, grade and criteria fields that
 * the getters return. Only after that is the base class's generate() called. Each generate() call
 * rebuilds this state from scratch, so nothing from an earlier run carries over.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShoppingProfile extends BaseProfile {

    /**
     * Grade, score and criteria are rewritten by every updateInnerState call and the getters
     * expose them as they stand; before the first generate() the grade is 0, the score is empty
     * and the criteria list is empty.
     */
    private int mGrade;
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();

    /**
     * Grades and score labels form matching triples: 100 goes with "Shopping Lover", 50 with
     * "Shopper" and 0 with "Not a Shopper".
     */
    private static final int SHOPPING_LOVER_GRADE = 100;
    private static final int SHOPPER_GRADE = 50;
    private static final int NOT_A_SHOPPER_GRADE = 0;

    private static final String SHOPPING_LOVER_SCORE = "Shopping Lover";
    private static final String SHOPPER_SCORE = "Shopper";
    private static final String NOT_A_SHOPPER_SCORE = "Not a Shopper";

    private static final String SHOPPING_LOVER_TIMES_CRITERIA = "Because you’ve shopped 7+ times on average throughout the month";
    private static final String SHOPPER_TIMES_CRITERIA = "Because you’ve shopped 2-6 times on average throughout the month";
    /**
     * Because this is empty, a user below the shopper threshold still gets exactly one criteria
     * entry, and that entry is an empty string.
     */
    private static final String NOT_A_SHOPPER_TIMES_CRITERIA = "";

    public static final String PROFILE_NAME = "Shopping";

    /**
     * Holds the single row the shopping query returns; only the POI-per-month median is kept and
     * read by the level logic.
     */
    public static class ShoppingData {
        private static final String MEDIAN_OF_SHOPPING_POI_PER_MONTH = "medianOfShoppingPoiPerMonth";
        private static final String MEDIAN_OF_SHOPPING_MINUTE_PER_MONTH = "medianOfShoppingtMinutePerMonth";
        private final long medianOfShoppingPoiPerMonth;

        /**
         * The cursor must already be on the result row. getColumnIndexOrThrow throws
         * IllegalArgumentException if a named column is missing, so both constants must match the
         * aliases in the query's final SELECT.
         */
        public ShoppingData(Cursor cursor) {
            cursor.getLong(cursor.getColumnIndexOrThrow(MEDIAN_OF_SHOPPING_MINUTE_PER_MONTH));
            medianOfShoppingPoiPerMonth = cursor.getLong(cursor.getColumnIndexOrThrow(MEDIAN_OF_SHOPPING_POI_PER_MONTH));
        }

        public static long getMedianOfShoppingPoiPerMonth(ShoppingData data) {
            return data.medianOfShoppingPoiPerMonth;
        }
    }

    /**
     * Returns null when there is no database, or when the query throws SQLException, which is
     * printed and swallowed; updateInnerState treats null like a median of 0.
     */
    private ShoppingData shoppingRequest() {
        SQLiteDatabase db = mProfileState.getDb();
        if (null == db) {
            return null;
        }

        ShoppingData shoppingData = null;
        // A visit counts only if its place type matches a shop keyword and it lasted at least 10
        // minutes. Month is days before today / 30 (UTC timestamps). Within one day each place
        // counts once, and days are summed per month. Only months below N are used, where N =
        // min(4, whole 30-day months since the first visit), or 0 when Visit has no positive
        // timestamp. The result is 0 when fewer than N/2 months have shopping. Otherwise it takes
        // the row at offset N/2 - (N - count) in ascending order. For example, N = 4 with
        // shopping in all four months gives offset 2, the third smallest.
        String sql = "WITH notNullVisits AS\n" +
                "    (-- get visits with not null poi\n" +
                "    SELECT *\n" +
                "    FROM Visit\n" +
                "    WHERE PoiId IS NOT NULL and EnterTimestamp>0 )\n" +
                "\n" +
                "    ,numOfMonthsForMedian AS(--generate the week and the year of first visit in db\n" +
                "    SELECT IFNULL(min(4, cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((firstTime) / 1000, 'unixepoch'))as int)/30), 0) julian_month\n" +
                "    FROM\n" +
                "         (SELECT min(EnterTimestamp) AS firstTime\n" +
                "          FROM Visit where EnterTimestamp>0)\n" +
                "    )\n" +
                "   ,visitWithAdditionalData AS (-- get the poi type (shop and shopping mall only ) from VisitedPois\n" +
                "    SELECT v._id,\n" +
                "           v.PoiId,\n" +
                "           vp.Type,\n" +
                "           EnterTimestamp,\n" +
                "           ExitTimestamp, \n" +
                "           (cast(strftime('%J', DATE('now')) -strftime('%J', DATETIME((EnterTimestamp) / 1000, 'unixepoch')) AS int))/30 julian_month,\n" +
                "           (cast(strftime('%J', DATE('now')) -strftime('%J', DATETIME((EnterTimestamp) / 1000, 'unixepoch')) AS int)) julian_day,\n" +
                "           (ExitTimestamp-EnterTimestamp)/1000/60 visitDurationInMinute\n" +
                "    FROM notNullVisits v\n" +
                "           INNER JOIN VisitedPois vp ON vp._id = v.PoiId\n" +
                "    WHERE (vp.Type ='shop'\n" +
                "             OR vp.Type ='Shopping Mall'\n" +
                "             OR lower(vp.Type) LIKE '%shop%'\n" +
                "             OR lower(TYPE) LIKE '%store%'\n" +
                "             OR lower(vp.Type) LIKE '%shopping_mall%'\n" +
                "             OR lower(vp.Type) LIKE '%supermarket%'\n" +
                "             OR lower(vp.Type) LIKE '%marketplace%') and visitDurationInMinute>=10\n" +
                "    )\n" +
                "\n" +
                "    ,shoppingVisitsPerDay AS (-- count shopping events in each week\n" +
                "    SELECT julian_month, julian_day,\n" +
                "           COUNT(distinct PoiId) shoppingPoisInDay,\n" +
                "           SUM(visitDurationInMinute) totalShoppingMinutePerMonth\n" +
                "    FROM visitWithAdditionalData\n" +
                "    GROUP BY julian_month, julian_day\n" +
                "\n" +
                "    )\n" +
                "    \n" +
                "     ,shoppingVisitsPerMonth AS (-- count shopping events in each week\n" +
                "    SELECT julian_month,\n" +
                "           Sum( shoppingPoisInDay) shoppingPoisInMonth,\n" +
                "           SUM(totalShoppingMinutePerMonth) as totalShoppingMinutePerMonth\n" +
                "    FROM shoppingVisitsPerDay\n" +
                "    where julian_month< ( select julian_month from numOfMonthsForMedian)\n" +
                "    GROUP BY julian_month\n" +
                "\n" +
                "    )\n" +
                "\n" +
                "    , medianOfShoppingPoiPerMonth AS(\n" +
                " select \n" +
                " case when (select count(*) from shoppingVisitsPerMonth) < (select julian_month / 2 from numOfMonthsForMedian) then 0\n" +
                " else ( select shoppingPoisInMonth from shoppingVisitsPerMonth order by shoppingPoisInMonth LIMIT 1\n" +
                "        OFFSET (SELECT julian_month\n" +
                "         FROM numOfMonthsForMedian) / 2 - ((select julian_month from numOfMonthsForMedian) - (select count(*) from shoppingVisitsPerMonth)))\n" +
                "               end as medianOfShoppingPoiPerMonth\n" +
                ")\n" +
                "    , medianOfShoppingtMinutePerMonth AS(\n" +
                " select \n" +
                " case when (select count(*) from shoppingVisitsPerMonth) < (select julian_month / 2 from numOfMonthsForMedian) then 0\n" +
                " else ( select totalShoppingMinutePerMonth from shoppingVisitsPerMonth order by totalShoppingMinutePerMonth LIMIT 1\n" +
                "        OFFSET (SELECT julian_month\n" +
                "         FROM numOfMonthsForMedian) / 2 - ((select julian_month from numOfMonthsForMedian) - (select count(*) from shoppingVisitsPerMonth)))\n" +
                "               end as medianOfShoppingtMinutePerMonth\n" +
                ")\n" +
                "\n" +
                "\n" +
                "\n" +
                "SELECT medianOfShoppingtMinutePerMonth,\n" +
                "       medianOfShoppingPoiPerMonth\n" +
                "FROM medianOfShoppingtMinutePerMonth,\n" +
                "     medianOfShoppingPoiPerMonth";

        // The final SELECT cross-joins two CTEs that each yield one row, so the cursor holds one
        // row; the count check still keeps moveToFirst off an empty cursor, and try-with-resources
        // closes the cursor on every path.
        try (Cursor c = db.rawQuery(sql, null)) {
            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                shoppingData = new ShoppingData(c);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return shoppingData;
    }

    private enum Level {
        SHOPPING_LOVER, SHOPPER, NOT_A_SHOPPER
    }

    /**
     * All three fields are reset first, so a failed query cannot leave the previous level in
     * place. The thresholds on the median are: below 2 is Not a Shopper, 2 to 6 is Shopper, 7 or
     * more is Shopping Lover. For example, a median of 5 gives SHOPPER, grade 50 and score
     * "Shopper", while null data counts as 0 and gives grade 0.
     */
    private void updateInnerState(ShoppingData data) {
        mScore = "";
        mCriteria.clear();
        mGrade = 0;

        Level level;
        long shoppingPoiPerMonth = 0;
        if (data != null) {
            shoppingPoiPerMonth = ShoppingData.getMedianOfShoppingPoiPerMonth(data);
        }
        if (shoppingPoiPerMonth < 2) {
            level = Level.NOT_A_SHOPPER;
            mCriteria.add(NOT_A_SHOPPER_TIMES_CRITERIA);
        } else if (shoppingPoiPerMonth < 7) {
            level = Level.SHOPPER;
            mCriteria.add(SHOPPER_TIMES_CRITERIA);
        } else {
            level = Level.SHOPPING_LOVER;
            mCriteria.add(SHOPPING_LOVER_TIMES_CRITERIA);
        }

        // Level only links the threshold branch to its grade and score; each of the three enum
        // values has a case, so mScore and mGrade are always set here.
        switch (level) {
            case NOT_A_SHOPPER:
                mScore = NOT_A_SHOPPER_SCORE;
                mGrade = NOT_A_SHOPPER_GRADE;
                break;
            case SHOPPER:
                mScore = SHOPPER_SCORE;
                mGrade = SHOPPER_GRADE;
                break;
            case SHOPPING_LOVER:
                mScore = SHOPPING_LOVER_SCORE;
                mGrade = SHOPPING_LOVER_GRADE;
                break;
        }
    }

    @Override
    public JSONObject generate() {

        // The order matters: the fields are refreshed before super.generate(), so any getter
        // called during it sees this run's values rather than the previous run's.
        ShoppingData data = shoppingRequest();
        updateInnerState(data);
        return super.generate();
    }

    /**
     * The shopping profile adds no extra keys to the profile JSON.
     */
    @Override
    public void addSpecificProfileData(JSONObject profileObject) {
    }

    @Override
    public List<String> getCriteria() {
        // Returns the live list, not a copy; the next generate() clears and refills it, so a
        // caller holding the list sees that change.
        return mCriteria;
    }

    @Override
    public int getGrade() {
        return mGrade;
    }

    @NonNull
    @Override
    public String getProfileName() {
        return PROFILE_NAME;
    }

    @Override
    public String getScore() {
        return mScore;
    }

}
