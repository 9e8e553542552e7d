/*
 * Decides whether the user is a loyal customer by counting visits to places typed 'mb services'
 * that began in the last 365 days. generate calls mbLoyaltyRequest, which runs a single counting
 * query and wraps its row in MBLoyaltyData. updateInnerState then resets and refills the grade,
 * score, criteria list and visit count that the getters and addSpecificProfileData read. Until
 * generate runs, those fields keep their defaults.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MBLoyaltyProfile extends BaseProfile {
    public static final String PROFILE_NAME = "MB Loyalty";
    private static final String LOYAL_MB_CUSTOMER_SCORE = "Loyal MB Customer";
    private static final String LOYAL_MB_CUSTOMER_CRITERIA =
            "Because you have visited the MB Authorized Workshop %d times in the year";

    private static final int LOYAL_MB_CUSTOMER_GRADE = 100;

    private static final String NOT_MB_CUSTOMER_SCORE = "Not a MB Customer";
    private static final String NOT_MB_CUSTOMER_CRITERIA =
            "Because you haven't visited any MB Authorized workshop in a year";

    private static final String POTENTIAL_MB_CUSTOMER_SCORE = "Potential MB Customer";
    private static final String POTENTIAL_MB_CUSTOMER_CRITERIA =
            "Because you visit %d the Independent Service Provider Customer workshop in a year";
    private static final int POTENTIAL_MB_CUSTOMER_GRADE = 50;

    private static final int NOT_MB_CUSTOMER_GRADE = 0;
    private static final String MB_VISITS_KEY = "MBVisits";

    private static final String PoiModelContract__ID = "_id";
    private static final String PoiModelContract_TABLE_NAME = "VisitedPois";
    private static final String VisitInternalContract_TABLE_NAME = "Visit";
    private static final String ActivityInternalContract_TABLE_NAME = "Activity";

    private int mGrade;
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private long mMBVisits;

    public static class MBLoyaltyData {
        private static final String COLUMN_MB_VISITS = "MBVisits";
        private final long mBVisits; // the count in the last year

        public MBLoyaltyData(Cursor cursor) {
            mBVisits = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MB_VISITS));
        }

        public static long getMBVisits(MBLoyaltyData data) {
            return data.mBVisits;
        }

    }

    /**
     * Returns null when no database is available or when the query throws SQLException. Otherwise
     * a COUNT query yields exactly one row, so data is set even when the count is 0.
     */
    private MBLoyaltyData mbLoyaltyRequest() {
        SQLiteDatabase sqLiteDatabase = mProfileState.getDb();
        if (sqLiteDatabase == null) {
            return null;
        }

        MBLoyaltyData data = null;
        try {
            // Each visit's EnterTimestampLocal is divided by 1000 and read as Unix seconds. Its
            // datetime text is then compared with a window running from now minus 365 days to now,
            // in local time; the fixed-width datetime text sorts in time order. A visit entered
            // 400 days ago, or stamped later than now, is not counted.
            String query =
                    "WITH MBVisits AS (SELECT datetime('now', 'localtime', '-365 days'), datetime('now', 'localtime'),*" +
                        "                 FROM " + PoiModelContract_TABLE_NAME + " vp INNER JOIN " + VisitInternalContract_TABLE_NAME + " v" +
                                "                     ON v.PoiId = vp._id" +
                                "                 WHERE lower(Type) = 'mb services'" +
                                "                       AND datetime(v.EnterTimestampLocal/1000,'unixepoch') >= datetime('now', 'localtime', '-365 days') " +
                                "                        AND datetime(v.EnterTimestampLocal/1000,'unixepoch') <= datetime('now', 'localtime'))" +
                            "SELECT COUNT(*) MBVisits FROM MBVisits";
            try (Cursor cursor = sqLiteDatabase.rawQuery(query, null)) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    data = new MBLoyaltyData(cursor);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    private void updateInnerState(MBLoyaltyData data) {

        // All fields are reset first, so a null result from a missing database or a failed query
        // yields the Not a MB Customer outcome rather than stale values.
        mScore = "";
        mCriteria.clear();
        mMBVisits = 0;
        mGrade = 0;

        if (data != null) {
            mMBVisits = MBLoyaltyData.getMBVisits(data);
        }

        // Any count of 1 or more gives the loyal grade of 100. For example, 3 visits produce the
        // criteria sentence with 3 in place of %d, formatted in the device's default locale.
        if (mMBVisits==0) {
            mCriteria.add(NOT_MB_CUSTOMER_CRITERIA);
            mScore = NOT_MB_CUSTOMER_SCORE;
            mGrade = NOT_MB_CUSTOMER_GRADE;
        } else {
            mCriteria.add(String.format(Locale.getDefault(), LOYAL_MB_CUSTOMER_CRITERIA, mMBVisits));
            mScore = LOYAL_MB_CUSTOMER_SCORE;
            mGrade = LOYAL_MB_CUSTOMER_GRADE;
        }

    }
    @Override
    public void addSpecificProfileData(JSONObject profile) throws JSONException {
        // Stored as a long under the MBVisits key; the value stays 0 until generate finds visits.
        profile.put(MB_VISITS_KEY, mMBVisits);
    }
    @Override
    public JSONObject generate() {
        updateInnerState(mbLoyaltyRequest());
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
        // Returns the internal list itself, so anyone holding it sees it cleared and refilled by
        // each generate call.
        return mCriteria;
    }
}
