/*
 * Scores how often the user travels within their home country on weekend days, as one profile
 * built on BaseProfile. generate takes the home cluster from the shared profile state, derives the
 * two weekend day numbers from the last working day, and runs two SQLite queries for visits in the
 * home country that are not part of the home cluster: overnight stays and single-weekend-day
 * visits. updateInnerState counts how many of those lie beyond fixed distances from the home
 * cluster. It then picks a None, Medium or High score and grade and fills the criteria and
 * additional-info lists. The overridden getters and addSpecificProfileData read those fields, and
 * every run resets them first, so they always reflect the latest generate call.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.plugin.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomesticLeisureTravelerProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Domestic Leisure Traveler (Weekends)";

    private static final String NONE_CRITERIA = "Because you do not travel in your home country";
    private static final String MEDIUM_CRITERIA = "Because you travel in your home country 1-2 times a month on weekends";
    private static final String HIGH_CRITERIA = "Because you travel in your home country 3+ times a month on weekends";

    private static final String NONE_SCORE = "None";
    private static final String MEDIUM_SCORE = "Medium";
    private static final String HIGH_SCORE = "High";

    /**
     * Grades pair with the scores above: None is 0, Medium is 50 and High is 100.
     */
    private static final int NONE_GRADE = 0;
    private static final int MEDIUM_GRADE = 50;
    private static final int HIGH_GRADE = 100;

    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";
    private static final String AWAY_WEEKEND_VISITS_KEY = "AwayWeekendVisits";
    private static final String AWAY_OVER_NIGHT_KEY = "AwayOverNight";

    private static final String ADDITIONAL_INFO_A_NIGHT = "You stayed a night away from your home";
    private static final String ADDITIONAL_INFO_NIGHTS = "You stayed %d nights away from your home";
    private static final String ADDITIONAL_INFO_40_KM = "You travel more than 40 km from your home";

    /**
     * Distance thresholds are in kilometres, matching the "K" unit passed to Utils.distance. An
     * overnight stay counts only beyond 5 km from home, and a weekend visit only beyond 40 km.
     */
    private static final double AWAY_OVER_NIGHT_DISTANCE_KM = 5;
    private static final double AWAY_WEEKEND_VISITS_DISTANCE_KM = 40;

    /**
     * Rebuilt on each generate call and returned directly by getCriteria and written by
     * addSpecificProfileData.
     */
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    private String mScore = "";
    private int mGrade;

    /**
     * Counts of qualifying visits after the distance filter, written to the JSON under
     * AwayWeekendVisits and AwayOverNight.
     */
    private int mAwayWeekendVisits;
    private int mAwayOverNight;

    /**
     * Returns the coordinates of visits that cover the night window, from 23:00 of the day before
     * the exit date to 07:00 of the exit date in local time. A visit qualifies if it spans the
     * whole window or overlaps it by more than four hours. Visits belonging to the given cluster
     * are excluded, and NetCountry must match homeCountry case-insensitively. For example, a visit
     * from 21:00 to 04:00 overlaps by 5 hours and qualifies, while one ending at 02:30 overlaps by
     * only 3.5 hours and does not.
     */
    private List<LocationData> awayOverNightRequest(long clusterId, final String homeCountry) {
        final List<LocationData> awayOverNightVisits = new ArrayList<>();
        SQLiteDatabase db = mProfileState.getDb();
        // Without a database the empty list flows on to updateInnerState, which then scores None.
        if (db == null) {
            return awayOverNightVisits;
        }

        // Local millisecond timestamps are divided by 1000 and turned back into integer seconds,
        // so startTime, endTime and both night bounds compare in the same unit. Rows with a zero
        // enter or exit timestamp are skipped.
        final String SQL_QUERY =
                "with awayOverNight as (" +
                        "    select _id,NetCountry, PoiId, Latitude, Longitude," +
                        "EnterTimestamp, ExitTimestamp," +
                        "                cast(strftime('%s',datetime((EnterTimestampLocal)/1000,'unixepoch')) as integer) as startTime," +
                        "                cast(strftime('%s',datetime((ExitTimestampLocal)/1000,'unixepoch')) as integer) as endTime," +
                        "                cast(strftime('%s',datetime((ExitTimestampLocal)/1000,'unixepoch','start of day', '-1 hours')) as integer) as nightStart," +
                        "                cast(strftime('%s',datetime((ExitTimestampLocal)/1000,'unixepoch','start of day', '+7 hours')) as integer) as nightEnd," +

                        "                (ExitTimestamp - EnterTimestamp) / 1000.0 as Duration" +
                        "    from Visit" +
                        "                where ExitTimestamp > 0 and EnterTimestamp > 0 and" +
                        "                ((startTime < nightStart and endTime > nightEnd) or" +
                        "                (startTime < nightStart and endTime > nightStart and endTime < nightEnd and endTime-nightStart > 4*60*60) or" +
                        "                (startTime > nightStart and startTime < nightEnd and endTime > nightEnd and nightEnd-startTime > 4*60*60) or" +
                        "                (startTime > nightStart and endTime < nightEnd and endTime-startTime > 4*60*60))),"
                        +
                        "                HomeVisits as (" +
                        "                select VisitId from ClusteredVisits where ClusterId=?" +
                        "                )" +
                        "                             select Latitude, Longitude from awayOverNight where _id not in HomeVisits and" +
                        "                lower(NetCountry)=lower(?)";

        // Placeholders bind in order of appearance: clusterId for the HomeVisits subquery, then
        // homeCountry.
        try (Cursor cursor = db.rawQuery(SQL_QUERY,
                new String[]{String.valueOf(clusterId), homeCountry})) {

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    awayOverNightVisits.add(new LocationData(cursor));
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return awayOverNightVisits;
    }

    /**
     * Returns the coordinates of visits that start and end on the same local weekday, where that
     * day equals either parameter. Day numbers follow strftime %w, with 0 for Sunday through 6 for
     * Saturday. Visits crossing midnight are dropped because their start and end weekdays differ.
     * As in the overnight query, home-cluster visits and other countries are excluded.
     */
    private List<LocationData> awayWeekendVisitsRequest(int weekendDay1, int weekendDay2, long clusterId, final String homeCountry) {
        final List<LocationData> awayWeekendVisits = new ArrayList<>();
        SQLiteDatabase db = mProfileState.getDb();
        if (db == null) {
            return awayWeekendVisits;
        }

        final String SQL_QUERY =
                "with awayWeekendVisits as (" +
                        "                select _id,NetCountry, PoiId, Latitude, Longitude," +
                        "EnterTimestamp, ExitTimestamp," +
                        "                cast(strftime('%s',datetime((EnterTimestampLocal)/1000,'unixepoch')) as integer) as startTime," +
                        "                        cast(strftime('%s',datetime((ExitTimestampLocal)/1000,'unixepoch')) as integer) as endTime," +
                        "                cast(strftime('%w',datetime((EnterTimestampLocal)/1000,'unixepoch')) as integer) as weekDayStart," +
                        "                cast(strftime('%w',datetime((ExitTimestampLocal)/1000,'unixepoch')) as integer) as weekDayEnd," +
                        "                (ExitTimestamp - EnterTimestamp) / 1000.0 as Duration" +
                        " from Visit" +
                        "                where ExitTimestamp > 0 and EnterTimestamp > 0 and" +
                        "                weekDayStart=weekDayEnd and (weekDayStart=? or weekDayStart=?)),"+
                        "                HomeVisits as (" +
                        "                select VisitId from ClusteredVisits where ClusterId=?" +
                        "                )" +
                        "                             select Latitude, Longitude from awayWeekendVisits where _id not in HomeVisits and" +
                        "                lower(NetCountry)=lower(?)";


        // Binds the two weekend days, the cluster id and the country, in the order their
        // placeholders appear.
        try (Cursor cursor = db.rawQuery(SQL_QUERY,
                new String[]{String.valueOf(weekendDay1), String.valueOf(weekendDay2), String.valueOf(clusterId), homeCountry})) {

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    awayWeekendVisits.add(new LocationData(cursor));
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return awayWeekendVisits;
    }

    /**
     * All outputs are reset first so that repeated generate calls do not accumulate criteria, info
     * lines or counts.
     */
    private void updateInnerState(HomeOfficeClusterCalculator.ClusterData homeCluster, @NonNull List<LocationData> awayOverNightVisits, @NonNull List<LocationData>  awayWeekendVisits) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mAwayWeekendVisits = 0;
        mAwayOverNight = 0;
        mGrade = NONE_GRADE;

        // Each overnight stay is measured from the home cluster centre and counted only if it is
        // more than 5 km away.
        for (LocationData awayOverNithVisit : awayOverNightVisits) {
            double distance = Utils.distance(LocationData.getLatitude(awayOverNithVisit), LocationData.getLongitude(awayOverNithVisit), homeCluster.latitude, homeCluster.longitude, "K");
            if (distance > AWAY_OVER_NIGHT_DISTANCE_KM) {
                mAwayOverNight++;
            }
        }

        // Weekend visits use the stricter 40 km threshold; this count alone decides the grade
        // below.
        for (LocationData awayWeekendVisit : awayWeekendVisits) {
            double distance = Utils.distance(LocationData.getLatitude(awayWeekendVisit), LocationData.getLongitude(awayWeekendVisit), homeCluster.latitude, homeCluster.longitude, "K");
            if (distance > AWAY_WEEKEND_VISITS_DISTANCE_KM) {
                mAwayWeekendVisits++;
            }
        }

        // One night gets the singular message and two or more get the formatted plural, so three
        // nights give "You stayed 3 nights away from your home".
        if(mAwayOverNight == 1) {
            mAdditionalInfo.add(ADDITIONAL_INFO_A_NIGHT);
        }

        if(mAwayOverNight > 1) {
            mAdditionalInfo.add(String.format(Locale.getDefault(), ADDITIONAL_INFO_NIGHTS, mAwayOverNight));
        }

        if(mAwayWeekendVisits > 0) {
            mAdditionalInfo.add(ADDITIONAL_INFO_40_KM);
        }

        // Selects the level from the weekend count: 0 gives None and 0, 1 to 2 gives Medium and
        // 50, and 3 or more gives High and 100. For example, four visits beyond 40 km give High,
        // while overnight stays never change the grade.
        if (mAwayWeekendVisits == 0) {
            mCriteria.add(NONE_CRITERIA);
            mScore = NONE_SCORE;
            mGrade = NONE_GRADE;
        } else if (mAwayWeekendVisits <= 2) {
            mCriteria.add(MEDIUM_CRITERIA);
            mScore = MEDIUM_SCORE;
            mGrade = MEDIUM_GRADE;
        } else {
            mCriteria.add(HIGH_CRITERIA);
            mScore = HIGH_SCORE;
            mGrade = HIGH_GRADE;
        }
    }

    @Override
    public void addSpecificProfileData(JSONObject jsonObject) throws JSONException {
        JSONArray additionalInfo = new JSONArray();
        for (String info : mAdditionalInfo) {
            additionalInfo.put(info);
        }
        jsonObject.put(ADDITIONAL_INFO_KEY, additionalInfo);
        jsonObject.put(AWAY_WEEKEND_VISITS_KEY, mAwayWeekendVisits);
        jsonObject.put(AWAY_OVER_NIGHT_KEY, mAwayOverNight);
    }

    @Override
    public JSONObject generate() {
        // Without a home cluster there is no reference point for distances or country, so no
        // profile is produced.
        final HomeOfficeClusterCalculator.ClusterData homeCluster = mProfileState.getHomeCluster();
        if (homeCluster == null) {
            return null;
        }

        // The two weekend days follow the last working day, wrapping around the week (0-6)
        int lastWorkingDay = mProfileState.getLastWorkingDay();
        int firstWeekend = (lastWorkingDay + 1);
        int secondWeekend = (mProfileState.getLastWorkingDay() + 2);
        // Worked values: a last working day of 5 gives 6 and 0, which are Saturday and Sunday; 4
        // gives 5 and 6; 6 gives 0 and 1.
        int weekendDay1 = firstWeekend >= 7 ? lastWorkingDay - 6 : firstWeekend;
        int weekendDay2 = secondWeekend >= 7 ? lastWorkingDay - 5 : secondWeekend;

        // Both queries run before updateInnerState, and it must finish before super.generate so
        // that the getters return this run's values.
        updateInnerState(homeCluster, awayOverNightRequest(homeCluster.clusterId, homeCluster.country), awayWeekendVisitsRequest(weekendDay1, weekendDay2, homeCluster.clusterId, homeCluster.country));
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

    /**
     * Holds one latitude and longitude pair read by column name from the current cursor row.
     * getColumnIndexOrThrow throws if the query lacks a Latitude or Longitude column.
     */
    public static class LocationData {
        private final double latitude;
        private final double longitude;

        public LocationData(@NonNull final Cursor cursor) {
            latitude = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_LATITUDE));
            longitude = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_LONGITUDE));
        }

        private static final String COLUMN_LATITUDE = "Latitude";
        private static final String COLUMN_LONGITUDE = "Longitude";


        public static double getLatitude(LocationData locationData) {
            return locationData.latitude;
        }

        public static double getLongitude(LocationData locationData) {
            return locationData.longitude;
        }
    }
}
