/*
 * Rates how often the user visits golf places and turns that rate into a grade, a score and a
 * criteria list. generate runs a single SQLite query through golfRequest and wraps the result row
 * in GolfData. It then hands that to updateInnerState, which resets and refills the fields read by
 * the getters and addSpecificProfileData. Until generate runs, those fields keep their initial
 * defaults.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GolfProfile extends BaseProfile {
    public static final String PROFILE_NAME = "Golf";
    private static final String AVG_GOLF_VISIT_PER_MONTH_KEY = "AvgGolfVisitPerMonth";

    private static final String ENTHUSIAST_SCORE = "Enthusiast";
    private static final String ENTHUSIAST_CRITERIA = "Because you go to a golf course / golf driving range 1-2 times a month";

    private static final String GOLF_LOVER_SCORE = "Golf Lover";
    private static final String GOLF_LOVER_CRITERIA = "Because you go to a golf course / golf driving range 3+ times a month";

    private static final String NOT_A_GOLFER_SCORE= "Not a Golfer";
    private static final String NOT_A_GOLFER_CRITERIA = "";


    private static final int ENTHUSIAST_GRADE = 50;
    private static final int GOLF_LOVER_GRADE = 100;
    private static final int NOT_A_GOLFER_GRADE= 0;

    private int mGrade;
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();

    private double mAvgGolfVisitPerMonth;
    /**
     * Minimum stay, in minutes, for a visit to count. It is bound into the query and converted
     * there to milliseconds, and a new value only takes effect on the next generate call.
     */
    private int mMinVisitDuration = 30;

    public static class GolfData {

        private static final String COLUMN_AVG_GOLF_VISIT_PER_MONTH = "AvgGolfVisitPerMonth";
        private final double avgGolfVisitPerMonth;

        public GolfData(Cursor cursor) {
            avgGolfVisitPerMonth = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_AVG_GOLF_VISIT_PER_MONTH));
        }

        public static double getAvgGolfVisitPerMonth(GolfData golfData) {
            return golfData.avgGolfVisitPerMonth;
        }
    }


    /**
     * Returns null when no database is available or when the query throws SQLException, and
     * updateInnerState treats null as zero visits. The parameter is bound to the ? placeholder as
     * the minimum visit length in minutes.
     */
    private GolfData golfRequest(int avgGolfVisitPerMonth) {
        SQLiteDatabase sqLiteDatabase = mProfileState.getDb();
        if (sqLiteDatabase == null) {
            return null;
        }
        GolfData data = null;
        try {
            // Counts visits to golf-typed places that lasted longer than the bound minutes (30
            // means more than 1,800,000 ms). It divides that count by the span in days between the
            // earliest and latest Activity start, then multiplies by 30 to get a monthly rate. For
            // example, 6 qualifying visits over a 90-day span give 6 / 90 * 30 = 2.0.
            String query =
                    "WITH GolfVisits AS (SELECT *" +
                            "                   FROM VisitedPois vp INNER JOIN Visit v" +
                            "                       ON v.PoiId = vp._id" +
                            "                   WHERE v.ExitTimestamp - v.EnterTimestamp > ?" +
                            " * 60 * 1000" +
                            " AND (" +
                            "                     lower(Type) = 'golf'" +
                            "  or lower(SubType)='golf'" +
                            "                   ))" +
                            "SELECT ((SELECT COUNT(1) " +
                            " VisitCountPerMonth FROM GolfVisits)/" +
                            "                (SELECT CAST((ifnull(MAX(StartTimestamp),0) " +
                            " - ifnull(min(StartTimestamp),0)) /1000/60/60/24 AS FLOAT)" +
                            "                FROM Activity)" +
                            "            )*30 as AvgGolfVisitPerMonth";

            try (Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(avgGolfVisitPerMonth)})) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    data = new GolfData(cursor);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return data;
    }
    private void updateInnerState(GolfData golfData) {


        // Every field is reset first, so nothing from an earlier generate call survives a failed
        // or empty query.
        mScore = "";
        mCriteria.clear();
        mAvgGolfVisitPerMonth = 0;
        mGrade = 0;

        if (golfData != null) {
            mAvgGolfVisitPerMonth = GolfData.getAvgGolfVisitPerMonth(golfData);
        }
        // A rate of exactly 2.0 is Enthusiast because the middle band includes 2, and so is any
        // rate above 0 but below 1. Seven visits over 90 days give about 2.33, which falls into
        // Golf Lover.
        if (mAvgGolfVisitPerMonth==0) {
            mCriteria.add("");
            mScore = NOT_A_GOLFER_SCORE;
            mGrade = NOT_A_GOLFER_GRADE;
        } else if (mAvgGolfVisitPerMonth<= 2) {
            mCriteria.add(ENTHUSIAST_CRITERIA);
            mScore = ENTHUSIAST_SCORE;
            mGrade = ENTHUSIAST_GRADE;
        } else {
            mCriteria.add(GOLF_LOVER_CRITERIA);
            mScore = GOLF_LOVER_SCORE;
            mGrade = GOLF_LOVER_GRADE;
        }
    }
    @Override
    public void addSpecificProfileData(JSONObject profile) throws JSONException {
        profile.put(AVG_GOLF_VISIT_PER_MONTH_KEY, mAvgGolfVisitPerMonth);
    }
    @Override
    public JSONObject generate() {
        updateInnerState(golfRequest(mMinVisitDuration));
        return super.generate();
    }
    @NonNull
    @Override
    public String getProfileName() {
        return PROFILE_NAME;
    }

    @Override
    public int getGrade() {
        return mGrade;
    }

    @Override
    public String getScore() {
        return mScore;
    }

    @Override
    public List<String> getCriteria() {
        // Returns the internal list itself, which each generate call clears and refills.
        return mCriteria;
    }
    public void setMinVisitDuration(int minVisitDuration) {
        mMinVisitDuration = minVisitDuration;
    }
}
