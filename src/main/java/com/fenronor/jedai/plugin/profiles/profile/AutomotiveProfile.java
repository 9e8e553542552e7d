/*
 * Classifies the user as a car user or not from driving time in the Activity table. generate runs
 * one SQLite query for the median weekly driving hours over the last 16 weeks, sets a score, grade
 * and single criterion from it, then lets BaseProfile build the JSON through the getters. These
 * fields are overwritten on each generate, so the getters reflect the latest call.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AutomotiveProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Automotive";

    private static final String CAR_USER_SCORE = "Car User";
    private static final String NOT_A_CAR_USER_SCORE = "Not a Car User";

    private static final int CAR_USER_GRADE = 100;
    private static final int NOT_A_CAR_USER_GRADE = 0;

    private static final String CAR_USER_MEDIAN_WEEKLY_DRIVING_HOURS_CRITERIA = "Because you drive a car often";
    private static final String NOT_A_CAR_USER_MEDIAN_WEEKLY_DRIVING_HOURS_CRITERIA = "";

    /**
     * Empty score and grade 0 until the first generate.
     */
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private int mGrade;

    /**
     * Reads the single median column from a cursor already positioned on the query's one row.
     */
    public static class AutomotiveData {
        private static final String COLUMN_MEDIAN_WEEKLY_DRIVING_HOURS = "WeeklyDrivingHoursMedian";

        private final int medianWeeklyDrivingHours;

        public AutomotiveData(Cursor cursor) {
            this.medianWeeklyDrivingHours = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIAN_WEEKLY_DRIVING_HOURS));
        }

        //Median weekly driving hours in the last 16 weeks
        public static int getMedianWeeklyDrivingHours(AutomotiveData automotiveData) {
            return automotiveData.medianWeeklyDrivingHours;
        }

    }


    /**
     * Returns null when there is no database, no row, or a SQLException; otherwise it returns the
     * median. Driving rows are picked by fixed ActivityType and VehicleType codes and bucketed by
     * whole weeks back from today. With no activity in the window, ifnull gives epoch 0, so
     * maxWeeks becomes 16 and zero driving weeks (fewer than 8) yield median 0. With maxWeeks 10
     * and 5 driving weeks, 5 is not below 5, the offset is 5 − 5 = 0, and the median is the
     * smallest weekly total.
     */
    private AutomotiveData automotiveRequest() {
        // 9676800000 ms is 16 weeks (16 × 7 × 86,400,000). maxWeeks is the age in whole weeks of
        // the oldest activity in that window, capped at 16. Integer division truncates each week's
        // total to whole hours. With fewer driving weeks than maxWeeks / 2, the median is 0.
        // Otherwise the offset counts weeks without driving as zero-hour weeks: with maxWeeks 16
        // and 14 driving weeks, the offset is 8 − 2 = 6.
        String cmdAutomotiveDataRequest = "WITH\n" +
                "firstActivityTime as ( -- Find number of days corresponding to earliest event time that is 16 weeks ago\n" +
                "    SELECT min(16, cast((strftime('%J','now') - strftime('%J',ifnull(min(StartTimestamp),0) / 1000,'unixepoch')) / 7 as int)) as maxWeeks\n" +
                "    from Activity\n" +
                "    where\n" +
                "        StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and  -- 16 weeks\n" +
                "        StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000 -- 16 weeks\n" +
                "    )\n" +
                ", drivingActivity AS (\n" +
                "SELECT \n" +
                "cast((strftime('%J','now') - strftime('%J',StartTimestamp / 1000,'unixepoch')) / 7 as int) weekNum,\n" +
                "sum(StopTimestamp-StartTimestamp)/1000/60/60 as weeklyDrivingHours\n" +
                "FROM Activity \n" +
                "WHERE ActivityType = 4 and VehicleType = 2 and weekNum< ( select maxWeeks from firstActivityTime)\n" +
                "group by 1\n" +
                ")\n" +
                ", DrivingPerWeekMedian as (\n" +
                " select \n" +
                " case when (select count(*) from drivingActivity) < (select maxWeeks / 2 from firstActivityTime) then 0\n" +
                " else ( select weeklyDrivingHours from drivingActivity order by weeklyDrivingHours LIMIT 1\n" +
                "        OFFSET (SELECT maxWeeks\n" +
                "         FROM firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from drivingActivity)))\n" +
                "               end as Median\n" +
                ")\n" +
                "\n" +
                "SELECT Median as WeeklyDrivingHoursMedian\n" +
                "FROM DrivingPerWeekMedian";

        // Relies on the state ProfileManager sets before generate; without setProfileState this
        // dereferences null.
        SQLiteDatabase db = mProfileState.getDb();
        if (db == null) {
            return null;
        }

        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = db.rawQuery(cmdAutomotiveDataRequest, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                return new AutomotiveData(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void updateInnerState(AutomotiveData automotiveData) {
        // Cleared so each generate reports only its own criterion.
        mCriteria.clear();

        // The threshold is inclusive: a median of 5 makes a car user and 4 does not. A null result
        // from the query also falls to the not-a-car-user branch.
        if (automotiveData != null && (AutomotiveData.getMedianWeeklyDrivingHours(automotiveData) >= 5)) { // filter - drive at least 5 hours a week

            mScore = CAR_USER_SCORE;
            mGrade = CAR_USER_GRADE;
            mCriteria.add(CAR_USER_MEDIAN_WEEKLY_DRIVING_HOURS_CRITERIA);

        } else {
            mScore = NOT_A_CAR_USER_SCORE;
            mGrade = NOT_A_CAR_USER_GRADE;
            // This criterion is an empty string, so the JSON Criteria array still holds exactly
            // one entry.
            mCriteria.add(NOT_A_CAR_USER_MEDIAN_WEEKLY_DRIVING_HOURS_CRITERIA);
        }

    }


    @Override
    public JSONObject generate() {
        // The query and state update must come before super.generate, which reads score, grade and
        // criteria through the getters.
        AutomotiveData autoMotiveData = automotiveRequest();
        updateInnerState(autoMotiveData);
        return super.generate();
    }

    @Override
    public String getScore() {
        return mScore;
    }

    @Override
    public List<String> getCriteria() {
        return mCriteria;
    }

    @Override
    public int getGrade() {
        return mGrade;
    }

    @Override
    @NonNull
    public String getProfileName() {
        return PROFILE_NAME;
    }

    /**
     * Adds nothing, so the JSON holds only the common keys.
     */
    @Override
    public void addSpecificProfileData(JSONObject profile) {

    }
}
