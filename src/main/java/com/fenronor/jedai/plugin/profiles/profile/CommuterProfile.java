/*
 * Builds a commuter profile from the home cluster and office clusters held in the shared profile
 * state. generate() passes their ids to commuterRequest, which runs one SQLite query over
 * working-day visits and activities and returns median commute figures as a CommuterData.
 * updateInnerState then combines those figures with an estimated home-to-office distance to set a
 * score, a grade, criteria texts and an activity list. Only after that refresh does generate()
 * call super.generate(), which can read the refreshed fields through the getters and
 * addSpecificProfileData.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.plugin.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results live in mutable fields that are overwritten on every successful generate() call, so the
 * getters return whatever the most recent run left behind.
 */
public class CommuterProfile extends BaseProfile {
    public static final String PROFILE_NAME = "Commuter";

    /**
     * There are three grade levels, one for each score. updateInnerState picks one by taking the
     * higher of a distance grade and a time grade.
     */
    private static final int MINIMAL_COMMUTER_GRADE = 33;
    private static final int COMMUTER_GRADE = 66;
    private static final int HEAVY_COMMUTER_GRADE = 100;

    /**
     * Each run adds exactly one distance criterion and exactly one time criterion, chosen by the
     * thresholds in updateInnerState.
     */
    private static final String COMMUTER_DISTANCE_CRITERIA = "Because you travel on average 21-50 km per commute";
    private static final String MINIMAL_COMMUTER_DISTANCE_CRITERIA = "Because you travel on average 0-20 km per commute";
    private static final String HEAVY_COMMUTER_DISTANCE_CRITERIA = "Because you travel on average 51+ km per commute";
    private static final String COMMUTER_TIME_CRITERIA = "Because you spend 31-60 minutes per commute";
    private static final String MINIMAL_COMMUTER_TIME_CRITERIA = "Because you spend up to 30 minutes per commute";
    private static final String HEAVY_COMMUTER_TIME_CRITERIA = "Because you spend over 60 minutes per commute";

    /**
     * Explanatory texts returned by getAdditionalInfoString for the activity codes 16, 8 and 4,
     * with the unknown text covering every other code.
     */
    private static final String ADDITIONAL_INFO_CAR = "Car - Because you are using a vehicle ( more than <=60) ";
    private static final String ADDITIONAL_INFO_CYCLING = "Cycling - Because you are commuting by cycling ( more then 45 minutes weekly)";
    private static final String ADDITIONAL_INFO_WALKING = "Walking - Because you are commuting by walking ( more then 25 minutes daily at average)";
    private static final String ADDITIONAL_INFO_UNKNOWN = "Other - Unknown Commuter (Maybe by Public Transport or private or other) - Because you are using public transport";

    private static final String COMMUTER_SCORE = "Commuter";
    private static final String MINIMAL_COMMUTER_SCORE = "Minimal Commuter";
    private static final String HEAVY_COMMUTER_SCORE = "Heavy Commuter";

    /**
     * These are the JSON keys written by addSpecificProfileData alongside whatever the base class
     * writes.
     */
    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";
    private static final String ACTIVITIES_KEY = "Activities";
    private static final String DISTANCE_KEY = "Distance";
    private static final String DURATION_KEY = "Duration";

    //From Home & Work Locations, multiply by 1.4 to calculate work commute distance
    private static final double COMMUTE_DISTANCE_HEURISTICS = 1.4;

    /**
     * mDistance holds the estimated one-way commute distance, compared against the 20 and 50
     * thresholds. mDuration holds half the median daily commute, in milliseconds.
     */
    private double mDistance;
    private long mDuration;

    /**
     * Reset to an empty string at the start of each update. The switch at the end of
     * updateInnerState always replaces it, because both grades are 1 to 3.
     */
    private String mScore = "";
    /**
     * The lists are final and are cleared and refilled in place rather than replaced, so any
     * reference handed out earlier sees the contents of the next run.
     */
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    private final List<String> mActivities = new ArrayList<>();

    /**
     * Stays 0 until a run assigns 33, 66 or 100.
     */
    private int mGrade;

    @Override
    public @NonNull String getProfileName() {
        return PROFILE_NAME;
    }

    @Override
    public String getScore() {
        return mScore;
    }

    @Override
    public List<String> getCriteria() {
        // Returns the internal list itself, so callers see later updates and any changes they make
        // alter the profile's state.
        return mCriteria;
    }

    @Override
    public int getGrade() {
        return mGrade;
    }

    /**
     * Returns null when the profile state has no database, when the query yields no row, or when
     * it throws SQLException. Otherwise it returns the single summary row wrapped in CommuterData.
     */
    private CommuterData commuterRequest(long idHome, List<Long> idOfficeList) {
        SQLiteDatabase db = mProfileState.getDb();

        if (db == null)
            return null;

        CommuterData commuterData = null;

        try {
            // The order of the bind arguments must match the order of the placeholders in the SQL.
            // That order is the home cluster id, then the first and last working day for
            // homeVisits, then one id per office for the IN list, then the working-day range again
            // for workVisits.
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(idHome));
            args.add(String.valueOf(mProfileState.getFirstWorkingDay()));
            args.add(String.valueOf(mProfileState.getLastWorkingDay()));
            // Each office id fills one "?" generated by Collections.nCopies. With two offices the
            // clause becomes IN (?,?) and the argument array holds seven values.
            for (Long idOffice : idOfficeList) {
                args.add(String.valueOf(idOffice));
            }
            args.add(String.valueOf(mProfileState.getFirstWorkingDay()));
            args.add(String.valueOf(mProfileState.getLastWorkingDay()));
            // homeVisits and workVisits keep visits of the given clusters whose weekday (%w, where
            // 0 is Sunday) falls inside the working-day range. workTimesPerDay takes the earliest
            // entry and latest exit per date. Each leg pairs one day's home and work boundaries,
            // and its duration subtracts UTC timestamps. Times of day are seconds since midnight
            // (DATETIME minus DATE), then multiplied by 1000. Each median uses ORDER BY with LIMIT
            // 1 OFFSET COUNT/2: five rows give offset 2, the third value, and four rows also give
            // offset 2, the upper middle value. The outer SELECT has no FROM, so it yields one
            // row, with NULL columns when nothing matches.
            Cursor cursor = db.rawQuery(
                "WITH\n"
                        + "-- taking home departure based on cluster and a working days\n"
                        + " homeVisits as (\n"
                        + "SELECT\n"
                        + "    *,\n"
                        + "    strftime('%Y %m %d', DATETIME((EnterTimestampLocal)/ 1000, 'unixepoch')) enterDate,\n"
                        + "    -- for joining with work visit in morning\n"
                        + " strftime('%Y %m %d', DATETIME((ExitTimestampLocal)/ 1000, 'unixepoch')) exitDate,\n"
                        + "    -- for joining with work visit on afternoon\n"
                        + " CAST(STRFTIME('%w', DATETIME((ExitTimestampLocal)/ 1000, 'unixepoch')) AS INTEGER) as weekDay\n"
                        + "FROM\n"
                        + "    Visit v\n"
                        + "INNER JOIN ClusteredVisits cv ON\n"
                        + "    v.\"_id\" = cv.VisitId\n"
                        + "WHERE\n"
                        + "    cv.\"ClusterId\" = ?\n"
                        + "    -- Change to home cluster id\n"
                        + "    AND weekDay >= ? AND weekDay <= ?\n"
                        + "    AND enterTimestamplocal >= 1514764800000 and enterTimestamplocal <= cast(strftime(\"%s\", 'now') as integer) * 1000\n"
                        + "    and exitTimestamplocal >= 1514764800000 and exitTimestamplocal <= cast(strftime(\"%s\", 'now') as integer) * 1000 ),\n"
                        + "rapidActivity as (\n"
                        + "SELECT\n"
                        + "    *\n"
                        + "FROM\n"
                        + "    Activity a\n"
                        + "WHERE\n"
                        + "    a.ActivityType NOT NULL\n"
                        + "    AND a.ActivityType>2 ) ,\n"
                        + "-- taking home departure based on cluster and a working days\n"
                        + " workVisits as (\n"
                        + "SELECT\n"
                        + "    DATETIME((EnterTimestampLocal)/ 1000, 'unixepoch'),\n"
                        + "    DATETIME((ExitTimestampLocal)/ 1000, 'unixepoch'),\n"
                        + "    *,\n"
                        + "    strftime('%Y %m %d', DATETIME((ExitTimestampLocal)/ 1000, 'unixepoch')) exitDate,\n"
                        + "    -- for joining with home visit in morning\n"
                        + " strftime('%Y %m %d', DATETIME((EnterTimestampLocal)/ 1000, 'unixepoch')) enterDate,\n"
                        + "    -- for joining with home visit on afternoon\n"
                        + " CAST(STRFTIME('%w', DATETIME((EnterTimestampLocal)/ 1000, 'unixepoch')) AS INTEGER) as weekDay\n"
                        + "FROM\n"
                        + "    Visit v\n"
                        + "INNER JOIN ClusteredVisits cv ON\n"
                        + "    v.\"_id\" = cv.VisitId\n"
                        + "WHERE\n"
                        + "    cv.\"ClusterId\" IN (" + TextUtils.join(",", Collections.nCopies(idOfficeList.size(), "?")) + ")\n"
                        + "    -- Change to work cluster id\n"
                        + "    AND weekDay >= ? AND weekDay <= ?\n"
                        + "    AND enterTimestamplocal >= 1514764800000 and enterTimestamplocal <= cast(strftime(\"%s\", 'now') as integer) * 1000\n"
                        + "    and exitTimestamplocal >= 1514764800000 and exitTimestamplocal <= cast(strftime(\"%s\", 'now') as integer) * 1000 ) ,\n"
                        + "-- work time bounderies in local and UTC time ( duration will be calculated in UTC for accurancy )\n"
                        + " workTimesPerDay as (\n"
                        + "SELECT\n"
                        + "    MAX(ExitTimestampLocal) exitWorkTimeLocal,\n"
                        + "    MIN(EnterTimestampLocal) startWorkTimeLocal,\n"
                        + "    MAX(ExitTimestamp) ExitWorkTimeUTC,\n"
                        + "    MIN(EnterTimestamp) startWorkTimeUTC,\n"
                        + "    enterDate\n"
                        + "FROM\n"
                        + "    workVisits\n"
                        + "GROUP BY\n"
                        + "    enterDate ) ,\n"
                        + "-- Commute from home to work per day. Based on last home exit before first entering work\n"
                        + " commuteHomeWork as (\n"
                        + "SELECT\n"
                        + "    STRFTIME('%s', DATETIME(MAX(hv.ExitTimestampLocal)/ 1000, 'unixepoch') )- STRFTIME('%s', DATE(MAX(hv.ExitTimestampLocal)/ 1000, 'unixepoch') ) exitHomeTimeLocal,\n"
                        + "    STRFTIME('%s', DATETIME(MIN(startWorkTimeLocal)/ 1000, 'unixepoch')) -STRFTIME('%s', DATE(MIN(startWorkTimeLocal)/ 1000, 'unixepoch')) enterWorkTimeLocal,\n"
                        + "    (\n"
                        + "        SELECT a.ActivityType\n"
                        + "    FROM\n"
                        + "        rapidActivity a\n"
                        + "    WHERE\n"
                        + "        a.StartTimestampLocal < startWorkTimeLocal\n"
                        + "        and a.StopTimestampLocal> hv.ExitTimestampLocal\n"
                        + "    GROUP BY\n"
                        + "        a.ActivityType\n"
                        + "    ORDER BY\n"
                        + "        SUM(StopTimestamp - StartTimestamp) desc\n"
                        + "    LIMIT 2) activityType,\n"
                        + "    (MIN(startWorkTimeUTC) - MAX(hv.ExitTimestamp) ) 'HomeWorkDuration' ,\n"
                        + "    wt.enterDate\n"
                        + "    -- for joining total commute per day\n"
                        + "\n"
                        + "    FROM homeVisits hv\n"
                        + "INNER JOIN workTimesPerDay wt ON\n"
                        + "    hv.exitDate = wt.enterDate\n"
                        + "WHERE\n"
                        + "    hv.ExitTimestampLocal<startWorkTimeLocal\n"
                        + "GROUP BY\n"
                        + "    wt.enterDate\n"
                        + "order by\n"
                        + "    enterWorkTimeLocal ) ,\n"
                        + "-- Commute from work to home per day. Based on first home enter after last exiting work\n"
                        + " commuteWorkHome as (\n"
                        + "SELECT\n"
                        + "    STRFTIME('%s', DATETIME( MAX(wt.exitWorkTimeLocal)/ 1000, 'unixepoch')) exitFullTime,\n"
                        + "    STRFTIME('%s', DATETIME(MIN(hv.EnterTimestampLocal)/ 1000, 'unixepoch'))enterFullTime,\n"
                        + "    STRFTIME('%s', DATETIME( MAX(wt.exitWorkTimeLocal)/ 1000, 'unixepoch')) - STRFTIME('%s', DATE( MAX(wt.exitWorkTimeLocal)/ 1000, 'unixepoch')) exitWorkTimeLocal,\n"
                        + "    STRFTIME('%s', DATETIME(MIN(hv.EnterTimestampLocal)/ 1000, 'unixepoch')) - STRFTIME('%s', DATE(MIN(hv.EnterTimestampLocal)/ 1000, 'unixepoch')) enterHomeTimeLocal,\n"
                        + "    (\n"
                        + "        SELECT a.ActivityType\n"
                        + "    FROM\n"
                        + "        rapidActivity a\n"
                        + "    WHERE\n"
                        + "        a.StartTimestampLocal < hv.EnterTimestampLocal\n"
                        + "        and a.StopTimestampLocal > wt.exitWorkTimeLocal\n"
                        + "    GROUP BY\n"
                        + "        a.ActivityType\n"
                        + "    ORDER BY\n"
                        + "        SUM(StopTimestamp - StartTimestamp) desc\n"
                        + "    LIMIT 1) activityType,\n"
                        + "    (MIN(hv.EnterTimestamp) - MAX(wt.ExitWorkTimeUTC) ) 'WorkHomeDuration' ,\n"
                        + "    hv.enterDate\n"
                        + "    -- for joining total commute per day\n"
                        + "\n"
                        + "    FROM workTimesPerDay wt\n"
                        + "INNER JOIN homeVisits hv ON\n"
                        + "    wt.enterDate = hv.enterDate\n"
                        + "WHERE\n"
                        + "    hv.EnterTimestampLocal > wt.exitWorkTimeLocal\n"
                        + "GROUP BY\n"
                        + "    hv.enterDate ) ,\n"
                        + "-- joining both home-to-work and work-to-home Commute for total commutes  per day\n"
                        + " totalCommutPerDay as (\n"
                        + "SELECT\n"
                        + "    *\n"
                        + "FROM\n"
                        + "    commuteHomeWork\n"
                        + "INNER JOIN commuteWorkHome ON\n"
                        + "    commuteWorkHome.enterDate = commuteHomeWork.enterDate )\n"
                        + "-- median values for the user for all days in DB\n"
                        + "-- strftime('%Y-%m-%d %H:%M',exitHomeTimeLocal,'unixepoch') --strftime('%Y-%m-%d %H:%M',enterWorkTimeLocal,'unixepoch')\n"
                        + " SELECT\n"
                        + "    (\n"
                        + "        SELECT exitHomeTimeLocal*1000 exitHomeTimeLocal\n"
                        + "    FROM\n"
                        + "        commuteHomeWork\n"
                        + "    WHERE\n"
                        + "        exitHomeTimeLocal NOT NULL\n"
                        + "        AND enterWorkTimeLocal NOT NULL\n"
                        + "    ORDER BY\n"
                        + "        exitHomeTimeLocal\n"
                        + "    LIMIT 1 OFFSET (\n"
                        + "        SELECT COUNT(*)\n"
                        + "    FROM\n"
                        + "        commuteHomeWork) / 2 ) as MedianExitHomeTimestampLocal,\n"
                        + "    (\n"
                        + "        SELECT enterWorkTimeLocal*1000 enterWorkTimeLocal\n"
                        + "    FROM\n"
                        + "        commuteHomeWork\n"
                        + "    WHERE\n"
                        + "        exitHomeTimeLocal NOT NULL\n"
                        + "        AND enterWorkTimeLocal NOT NULL\n"
                        + "    ORDER BY\n"
                        + "        enterWorkTimeLocal\n"
                        + "    LIMIT 1 OFFSET (\n"
                        + "        SELECT COUNT(*)\n"
                        + "    FROM\n"
                        + "        commuteHomeWork) / 2 ) as MedianEnterWorkTimestampLocal,\n"
                        + "    (\n"
                        + "        SELECT `HomeWorkDuration`\n"
                        + "    FROM\n"
                        + "        commuteHomeWork\n"
                        + "    ORDER BY\n"
                        + "        `HomeWorkDuration`\n"
                        + "    LIMIT 1 OFFSET (\n"
                        + "        SELECT COUNT(*)\n"
                        + "    FROM\n"
                        + "        commuteHomeWork) / 2 ) as 'MedianHomeWorkDuration',\n"
                        + "    (\n"
                        + "        SELECT group_concat(act) activityType\n"
                        + "    FROM\n"
                        + "        (\n"
                        + "            SELECT distinct activityType act\n"
                        + "        FROM\n"
                        + "            commuteHomeWork\n"
                        + "        WHERE\n"
                        + "            exitHomeTimeLocal NOT NULL\n"
                        + "            AND enterWorkTimeLocal NOT NULL)) as HomeToWorkActivityType,\n"
                        + "    -- FROM commuteHomeWork WHERE exitHomeTimeLocal NOT NULL AND enterWorkTimeLocal NOT NULL GROUP BY activityType  ) as HomeToWorkActivityType\n"
                        + "    --strftime('%Y-%m-%d %H:%M',exitWorkTimeLocal,'unixepoch'),strftime('%Y-%m-%d %H:%M',enterHomeTimeLocal,'unixepoch')\n"
                        + "(\n"
                        + "        SELECT exitWorkTimeLocal*1000 exitWorkTimeLocal\n"
                        + "    FROM\n"
                        + "        commuteWorkHome\n"
                        + "    ORDER BY\n"
                        + "        exitWorkTimeLocal\n"
                        + "    LIMIT 1 OFFSET (\n"
                        + "        SELECT COUNT(*)\n"
                        + "    FROM\n"
                        + "        commuteWorkHome) / 2 ) as MedianExitWorkTimestampLocal,\n"
                        + "    (\n"
                        + "        SELECT enterHomeTimeLocal*1000 enterHomeTimeLocal\n"
                        + "    FROM\n"
                        + "        commuteWorkHome\n"
                        + "    ORDER BY\n"
                        + "        enterHomeTimeLocal\n"
                        + "    LIMIT 1 OFFSET (\n"
                        + "        SELECT COUNT(*)\n"
                        + "    FROM\n"
                        + "        commuteWorkHome) / 2 ) as MedianEnterHomeTimestampLocal,\n"
                        + "    (\n"
                        + "        SELECT `WorkHomeDuration`\n"
                        + "    FROM\n"
                        + "        commuteWorkHome\n"
                        + "    ORDER BY\n"
                        + "        `WorkHomeDuration`\n"
                        + "    LIMIT 1 OFFSET (\n"
                        + "        SELECT COUNT(*)\n"
                        + "    FROM\n"
                        + "        commuteWorkHome) / 2 ) as 'MedianWorkHomeDuration',\n"
                        + "    (\n"
                        + "        SELECT group_concat(act) activityType\n"
                        + "    FROM\n"
                        + "        (\n"
                        + "            SELECT distinct activityType act\n"
                        + "        FROM\n"
                        + "            commuteWorkHome\n"
                        + "        WHERE\n"
                        + "            enterHomeTimeLocal NOT NULL\n"
                        + "            AND exitWorkTimeLocal NOT NULL )) as WorkToHomeActivityType,\n"
                        + "    (\n"
                        + "        SELECT HomeWorkDuration + WorkHomeDuration\n"
                        + "    FROM\n"
                        + "        totalCommutPerDay\n"
                        + "    ORDER BY\n"
                        + "        HomeWorkDuration + WorkHomeDuration\n"
                        + "    LIMIT 1 OFFSET (\n"
                        + "        SELECT COUNT(*)\n"
                        + "    FROM\n"
                        + "        totalCommutPerDay) / 2 ) as 'MedianDailyCommute'", args.toArray(new String[0])
            );

            // Only the first row is read. An empty result leaves commuterData null, which
            // updateInnerState treats as no commute data.
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        commuterData = new CommuterData(cursor);
                    }
                } finally {
                    // The finally block closes the cursor even when the CommuterData constructor
                    // throws, for example an IllegalArgumentException from getColumnIndexOrThrow,
                    // which is not caught below and propagates to the caller.
                    cursor.close();
                }
            }
        } catch (SQLException e) {
            // android.database.SQLException is unchecked. Catching it here turns a failed query
            // into a null result instead of an exception out of generate().
            e.printStackTrace();
        }

        return commuterData;
    }

    /**
     * Maps one token of the comma-joined activity codes to a label. The match is exact, so "4"
     * gives "Car" but " 4" or "1" gives "Other". Code "2" maps to an empty label.
     */
    private String getActivityTypeString(String activityType) {
        switch (activityType) {
            case "16":
                return "Walking";
            case "32":
                return "Running";
            case "8":
                return "Cycling";
            case "4":
                return "Car";
            case "64":
                return "Sleeping";
            case "2":
                return "";
            default:
                return "Other";
        }
    }

    /**
     * Gives the additional-info text for a numeric activity code. Any code other than 16, 8 or 4,
     * such as 32 for running, falls to the unknown text.
     */
    private String getAdditionalInfoString(int activityType) {
        switch (activityType) {
            case 16:
                return ADDITIONAL_INFO_WALKING;
            case 8:
                return ADDITIONAL_INFO_CYCLING;
            case 4:
                return ADDITIONAL_INFO_CAR;
            default:
                return ADDITIONAL_INFO_UNKNOWN;
        }
    }

    /**
     * group_concat joins with a plain comma by default, so splitting on "," recovers each code;
     * for example "4,16" becomes ["Car", "Walking"]. Null input yields an empty list, while an
     * empty string splits into one empty token, which maps to "Other".
     */
    private List<String> splitActivities(String inputString) {
        List<String> list = new ArrayList<>();

        if (inputString != null) {
            String[] tokens = inputString.split(",");

            for (String token : tokens) {
                list.add(getActivityTypeString(token));
            }
        }

        return list;
    }

    /**
     * Resets every field before computing, so missing data cannot leave stale values. With null
     * commuterData, distance and duration stay 0, both grades become 1, and the result is "Minimal
     * Commuter" with grade 33.
     */
    private void updateInnerState(
            HomeOfficeClusterCalculator.ClusterData home,
            List<HomeOfficeClusterCalculator.ClusterData> offices,
            CommuterData commuterData
    ) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mActivities.clear();

        mDistance = 0;
        mDuration = 0;
        mGrade = 0;

        List<String> activityList = new ArrayList<>();

        if (commuterData != null) {
            // The median daily commute covers both legs, so halving it estimates one trip. For
            // example, a median of 3,600,000 ms gives 1,800,000 ms, exactly 30 minutes, which
            // still counts as time grade 1.
            mDuration = CommuterData.getMedianDailyCommute(commuterData) / 2;

            // Only the first office is measured. The list is non-empty here because generate()
            // calls this method only when offices is not empty.
            HomeOfficeClusterCalculator.ClusterData office = offices.get(0);

            // The straight-line result is scaled by 1.4. For example, a distance of 15 becomes 21,
            // which lands in the 21-50 band.
            double distance = Utils.distance(
                    home.latitude,
                    home.longitude,
                    office.latitude,
                    office.longitude,
                    "K"
            ) * COMMUTE_DISTANCE_HEURISTICS;

            // mDistance was just reset to 0, so this keeps the scaled distance only when it is
            // positive. A result of 0 or NaN leaves the distance at 0.
            if (distance > mDistance) {
                mDistance = distance;
            }

            // Only the home-to-work activity codes feed the activity list. The work-to-home codes
            // read by CommuterData are not used here.
            activityList = splitActivities(CommuterData.getHomeToWorkActivityType(commuterData));
        }

        // Without commuter data, activityList is still the empty list created above, so
        // mActivities ends up empty.
        mActivities.addAll(activityList);
        mAdditionalInfo.addAll(new ArrayList<>());

        int distanceGrade;
        int timeGrade;

        // The bounds are inclusive: 20.0 counts as minimal, 20.5 as commuter, and 50.0 still as
        // commuter.
        if (mDistance <= 20) {
            distanceGrade = 1;
            mCriteria.add(MINIMAL_COMMUTER_DISTANCE_CRITERIA);
        } else if (mDistance <= 50) {
            distanceGrade = 2;
            mCriteria.add(COMMUTER_DISTANCE_CRITERIA);
        } else {
            distanceGrade = 3;
            mCriteria.add(HEAVY_COMMUTER_DISTANCE_CRITERIA);
        }

        // The bounds are in milliseconds: 30*60*1000 is 1,800,000 and 60*60*1000 is 3,600,000,
        // both well inside int range. A duration of 1,800,001 ms therefore moves to time grade 2.
        if (mDuration <= 30 * 60 * 1000) {
            timeGrade = 1;
            mCriteria.add(MINIMAL_COMMUTER_TIME_CRITERIA);
        } else if (mDuration <= 60 * 60 * 1000) {
            timeGrade = 2;
            mCriteria.add(COMMUTER_TIME_CRITERIA);
        } else {
            timeGrade = 3;
            mCriteria.add(HEAVY_COMMUTER_TIME_CRITERIA);
        }

        // The worse of the two measures decides the score. For example, 12 km (grade 1) with 75
        // minutes (grade 3) gives 3, which is "Heavy Commuter" at 100.
        int combination = Math.max(distanceGrade, timeGrade);

        switch (combination) {
            case 1:
                mScore = MINIMAL_COMMUTER_SCORE;
                mGrade = MINIMAL_COMMUTER_GRADE;
                break;
            case 2:
                mScore = COMMUTER_SCORE;
                mGrade = COMMUTER_GRADE;
                break;
            case 3:
                mScore = HEAVY_COMMUTER_SCORE;
                mGrade = HEAVY_COMMUTER_GRADE;
                break;
        }
    }

    @Override
    public JSONObject generate() {
        // getOfficeClusters must not return null, because isEmpty is called on its result without
        // a check.
        HomeOfficeClusterCalculator.ClusterData home = mProfileState.getHomeCluster();
        List<HomeOfficeClusterCalculator.ClusterData> offices = mProfileState.getOfficeClusters();

        // Without a home cluster or at least one office, no query runs and null is returned. The
        // fields then keep the values from the previous successful run.
        if (home != null && !offices.isEmpty()) {
            CommuterData commuterData = commuterRequest(
                    home.clusterId,
                    HomeOfficeClusterCalculator.extractAllId(offices)
            );

            // This must run before super.generate() so that the getters and addSpecificProfileData
            // report this run's values rather than the previous one's.
            updateInnerState(home, offices, commuterData);

            return super.generate();
        }

        return null;
    }

    @Override
    public void addSpecificProfileData(JSONObject root) throws JSONException {
        // Copies the internal lists into new JSON arrays so the output carries their contents at
        // this moment.
        JSONArray additionalInfo = new JSONArray();

        for (String item : mAdditionalInfo) {
            additionalInfo.put(item);
        }

        JSONArray activities = new JSONArray();

        for (String item : mActivities) {
            activities.put(item);
        }

        // Distance is written as a double and duration as a long in milliseconds, matching the
        // fields set in updateInnerState.
        root.put(ADDITIONAL_INFO_KEY, additionalInfo);
        root.put(ACTIVITIES_KEY, activities);
        root.put(DISTANCE_KEY, mDistance);
        root.put(DURATION_KEY, mDuration);
    }

    /**
     * Reads the single summary row of the commute query by column name and exposes the
     * home-to-work activity codes and the median daily commute.
     */
    public static class CommuterData {
        /**
         * Each name must equal an alias in the query's final SELECT. Renaming one side alone makes
         * getColumnIndexOrThrow throw IllegalArgumentException.
         */
        private static final String COLUMN_MEDIAN_EXIT_HOME_TIMESTAMP_LOCAL = "MedianExitHomeTimestampLocal";
        private static final String COLUMN_MEDIAN_ENTER_WORK_TIMESTAMP_LOCAL = "MedianEnterWorkTimestampLocal";
        private static final String COLUMN_MEDIAN_HOME_WORK_DURATION = "MedianHomeWorkDuration";
        private static final String COLUMN_HOME_TO_WORK_ACTIVITY_TYPE = "HomeToWorkActivityType";
        private static final String COLUMN_MEDIAN_EXIT_WORK_TIMESTAMP_LOCAL = "MedianExitWorkTimestampLocal";
        private static final String COLUMN_MEDIAN_ENTER_HOME_TIMESTAMP_LOCAL = "MedianEnterHomeTimestampLocal";
        private static final String COLUMN_MEDIAN_WORK_HOME_DURATION = "MedianWorkHomeDuration";
        private static final String COLUMN_WORK_TO_HOME_ACTIVITY_TYPE = "WorkToHomeActivityType";
        private static final String COLUMN_MEDIAN_DAILY_COMMUTE = "MedianDailyCommute";

        private final String homeToWorkActivityType;
        private final long medianDailyCommute;

        /**
         * The cursor must already be positioned on a row, as commuterRequest ensures with
         * moveToFirst before calling this constructor.
         */
        public CommuterData(Cursor cursor) {
            long medianExitHomeTimestampLocal = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_EXIT_HOME_TIMESTAMP_LOCAL));
            long medianEnterWorkTimestampLocal = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_ENTER_WORK_TIMESTAMP_LOCAL));
            long medianHomeWorkDuration = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_HOME_WORK_DURATION));
            // Holds a comma-joined list of distinct activity codes, or null when no home-to-work
            // day matched, since group_concat over no rows is NULL.
            homeToWorkActivityType = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HOME_TO_WORK_ACTIVITY_TYPE));
            long medianExitWorkTimestampLocal = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_EXIT_WORK_TIMESTAMP_LOCAL));
            long medianEnterHomeTimestampLocal = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_ENTER_HOME_TIMESTAMP_LOCAL));
            long medianWorkHomeDuration = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_WORK_HOME_DURATION));
            String workToHomeActivityType = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_WORK_TO_HOME_ACTIVITY_TYPE));
            // This is the median of HomeWorkDuration plus WorkHomeDuration, in milliseconds, taken
            // over days that have both legs.
            medianDailyCommute = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_DAILY_COMMUTE));
        }

        /**
         * These accessors are static and take the instance as an argument instead of being
         * instance methods. Callers in this file pass a non-null CommuterData.
         */
        static public String getHomeToWorkActivityType(CommuterData commuterData) {
            return commuterData.homeToWorkActivityType;
        }

        static public long getMedianDailyCommute(CommuterData commuterData) {
            return commuterData.medianDailyCommute;
        }
    }
}
