/*
 * Decides whether the user is a child caregiver by counting short visits to places whose subtype
 * is school or kindergarten. generate calls createFamilyStatusData, which runs one SQLite query
 * bounded by the configurable maximum visit duration. The query returns how many such visits
 * entered before and after a fixed time of day. updateInnerState turns their sum into a two-level
 * grade, score and criterion that the getters and addSpecificProfileData expose.
 * setMaxVisitDurationMinutes must be called before generate to affect that run.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyStatusProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Family Status";

    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";
    /**
     * Visits lasting longer than this many minutes are left out of the count; the default is 30.
     */
    private int mMaxVisitDurationMinutes = 30;

    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();

    private String mScore = "";
    private int mGrade;

    /**
     * Returns null when there is no database or no result row. An SQLException from the query is
     * not caught here and propagates to generate.
     */
    private FamilyStatusData createFamilyStatusData(int mMaxVisitDurationMinutes) {
        SQLiteDatabase db = mProfileState.getDb();
        if (db == null) {
            return null;
        }
        FamilyStatusData familystatusData = null;

        // The duration filter compares milliseconds, so a limit of 30 binds as 30 * 60 * 1000 =
        // 1,800,000 ms. The column noon is the start of the entry's local day plus 16 hours, also
        // in milliseconds. An entry at 08:10 is therefore counted before it, and one at 16:30
        // after it.
        final String FAMILY_STATUS_REQUEST =
                "WITH ParentsVisits AS (" +
                        "SELECT" +
                        "                        (v.ExitTimestamp - v.EnterTimestamp) duration," +
                        "                        30 * 60 * 1000                       maxd," +
                        "                        *," +
                        "                        CAST(STRFTIME('%s'," +
                        "                                      DATETIME((EnterTimestamplocal) / 1000, 'unixepoch', 'start of day', '+16 hours'))" +
                        "                             * 1000 AS INTEGER) AS           noon" +
                        "                      FROM VisitedPois vp INNER JOIN Visit v" +
                        "                          ON v.PoiId = vp._id" +
                        "                      WHERE (duration <= ? * 60 * 1000) " +
                        "                            AND (" +
                        "                              lower(Subtype) = 'school' or lower(Subtype) = 'kindergarten'" +
                        "                            )" +
                        ")" +
                        "SELECT" +
                        " (   SELECT Count(*)   FROM ParentsVisits   WHERE EnterTimestampLocal <= noon ) as beforeNoonVisits," +
                        " (   SELECT Count(*)   FROM ParentsVisits   WHERE EnterTimestampLocal > noon ) as afterNoonVisits";

        // The single placeholder takes the minute limit as a string.
        try (Cursor cursor = db.rawQuery(FAMILY_STATUS_REQUEST,
                new String[]{String.valueOf(mMaxVisitDurationMinutes)})) {

            // The aggregate select yields one row of two counts, which is read from the first
            // position.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                familystatusData = new FamilyStatusData(cursor);
            }
        }

        return familystatusData;
    }

    private void updateInnerState(FamilyStatusData familyStatusData) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();

        // Fewer than three matching visits in total, or no data, means not a caregiver. For
        // example, two before and one after give 3 and pass.
        if (familyStatusData == null || (familyStatusData.beforeNoonVisits + familyStatusData.afterNoonVisits < 3)) {
            mGrade = 0;
            mScore = "Not a Child Caregiver";
            return;
        }

        mGrade = 100;
        mScore = "A Child Caregiver";
        mCriteria.add("Because you visit daycares or schools for pick-ups and/or drop-offs");
    }


    @Override
    public void addSpecificProfileData(JSONObject jsonObject) throws JSONException {
        JSONArray additionalInfo = new JSONArray();
        for (String info : mAdditionalInfo) {
            additionalInfo.put(info);
        }
        jsonObject.put(ADDITIONAL_INFO_KEY, additionalInfo);
    }

    @Override
    public JSONObject generate() {
        // The duration limit is read at call time, so a later setter call changes only future
        // runs.
        updateInnerState(createFamilyStatusData(mMaxVisitDurationMinutes));
        return super.generate();
    }

    @Override
    public List<String> getCriteria() {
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

    public void setMaxVisitDurationMinutes(int mMaxVisitDuration) {
        this.mMaxVisitDurationMinutes = mMaxVisitDuration;
    }

    /**
     * Reads by position, so column 0 must stay beforeNoonVisits and column 1 afterNoonVisits in
     * the query's final select.
     */
    public static class FamilyStatusData {
        final int beforeNoonVisits;
        final int afterNoonVisits;

        public FamilyStatusData(Cursor cursor) {
            beforeNoonVisits = cursor.getInt(0);
            afterNoonVisits = cursor.getInt(1);
        }
    }
}
