/*
 * Grades how long the user stays at the home cluster during workday hours. generate() takes the
 * home cluster from the shared profile state and runs one SQLite query that returns the median
 * daily time at home between 10:00 and 17:59 on the configured working days. updateInnerState then
 * resets and refills the median, score, grade and criteria before the base class generate() runs.
 * The getters and addSpecificProfileData read those fields, so they reflect the latest generate()
 * call that found a home cluster.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile grading how much time the user spends at home during workday hours,
 * based on the median daily home visit duration.
 */
public class TimeSpentAtHomeProfile extends BaseProfile {
    /**
     * Column name of VISIT_TABLE table, which holds visit's identifier.
     * Full name: Visit._Id.
     */
    private static final String VISIT_ID_COLUMN = "_id";

    /**
     * Column name of CLUSTERED_VISITS_TABLE table, which holds visit's identifier.
     * Full name: ClusteredVisits.VisitId.
     */
    private static final String CLUSTERED_VISITS_VISIT_ID_COLUMN = "VisitId";

    /**
     * Column name of CLUSTERED_VISITS_TABLE table, which holds cluster's identifier.
     * Full name: ClusteredVisits.ClusterId.
     */
    private static final String CLUSTERED_VISITS_CLUSTER_ID_COLUMN = "ClusterId";

    /**
     * Key for entry containing value median home visit duration.
     */
    private final static String MEDIAN_HOME_VISIT_DURATION_KEY = "MedianHomeVisitDuration";

    /**
     * Name of VISIT_TABLE table.
     */
    private static final String VISIT_TABLE_NAME = "Visit";

    /**
     * Name of CLUSTERED_VISITS_TABLE table.
     */
    private static final String CLUSTERED_VISITS_TABLE_NAME = "ClusteredVisits";

    /**
     * Grades rise with time at home: 33 for at most 3 whole hours, 66 for 4 to 7, and 100 for 8 or
     * more.
     */
    private static final int HOMELY_GRADE = 33;

    private static final int HOMEBODY_GRADE = 100;

    private static final int HOME_LOVER_GRADE = 66;

    private static final String HOMEBODY_SCORE = "Mostly at home";

    private static final String HOMELY_SCORE = "Usually not at home";

    private static final String HOME_LOVER_SCORE = "Usually at home";

    private static final String HOMELY_CRITERIA = "Because you are rarely at home, averaging 0-3 hours during a workday";

    private static final String HOMEBODY_CRITERIA = "Because you are at home more than 8 hours during a workday";

    private static final String HOME_LOVER_CRITERIA = "Because you are at home an average of 4-7 hours during a workday";

    public static final String PROFILE_NAME = "Time Spent At Home During a Workday";

    /**
     * Median per-day home time in milliseconds; it stays 0 when the query gives no data.
     */
    private double mMedianHomeVisitDuration;

    private int mGrade;

    private String mScore = "";

    private final List<String> mCriteria = new ArrayList<>();

    /**
     * Returns null when there is no database, no row or an SQLException, and otherwise wraps the
     * query's single row.
     */
    private TimeSpentAtHomeData timeSpentAtHomeRequest(final long pHomeClusterId) {
        TimeSpentAtHomeData medianHomeVisitDurationData = null;

        final SQLiteDatabase db = mProfileState.getDb();
        if (db == null) {
            return null;
        }

        // The three ? placeholders bind in order to the cluster id, the first working day and the
        // last working day, so the array below must keep that order. Only visits whose enter and
        // exit both lie between the fixed lower bound and now are expanded. The recursive step
        // adds a minute while a further minute still fits, so a visit from 10:00 to 10:03 yields
        // rows for 10:00, 10:01 and 10:02. Hours and weekdays come from DATETIME with 'unixepoch'
        // and no 'localtime', and %w gives 0 for Sunday through 6 for Saturday.
        try (Cursor cursor = db.rawQuery(

                // RECURSIVE splits each home visit into one row per minute between its enter and exit times.
                // 1514764800000 is 2018-01-01 00:00:00 UTC.
                "WITH RECURSIVE " +

                        "  homeVisits(starttime, endtime) AS (" +

                        "   SELECT" +
                        "     enterTimestamplocal starttime," +
                        "     exittimestamplocal  endtime" +
                        "   FROM " + VISIT_TABLE_NAME + " v" +
                        " INNER JOIN " + CLUSTERED_VISITS_TABLE_NAME + " cv" +
                        " ON v._id= cv.VisitId" +
                        "   where enterTimestamplocal >= 1514764800000" +
                        " and  enterTimestamplocal <= cast(strftime(\"%s\",'now') as integer) * 1000" +
                        "    and exitTimestamplocal >= 1514764800000" +
                        " and exitTimestamplocal <= cast(strftime(\"%s\",'now') as integer) * 1000" +
                        "   and cv." + CLUSTERED_VISITS_CLUSTER_ID_COLUMN + " = ?" +

                        "   UNION ALL" +

                        "   SELECT" +
                        "     startTime + 60000," +
                        "     endtime" +
                        "   FROM homeVisits" +
                        "   WHERE endtime > startTime + 60000 )" +

                        // Transform visits to contain only the minutes that spans visit. Each time point is in
                        // its own line
                        ", " +
                        "  homeVisitsMinutes AS (" +
                        "     SELECT starttime" +
                        "     FROM homeVisits)" +

                        // Transform timesspaps to human readable strings
                        ", " +
                        "  homeVisitsFormatted AS (" +
                        "     SELECT" +
                        "       STRFTIME('%Y-%m-%d', DATETIME(starttime / 1000, 'unixepoch')) starttimeDate," +
                        "       DATETIME(starttime / 1000, 'unixepoch')                       starttimeMin" +
                        "     FROM homeVisitsMinutes) " +

                        // Calculate the total time at home per day between 10:00 and 17:59 on working days
                        "," +
                        "homeVisitsDurationPerDay AS (" +
                        "   SELECT COUNT(*) * 60000 as visitsDurationTotal" +
                        "   FROM homeVisitsFormatted" +
                        "   WHERE CAST(STRFTIME(\"%H\", starttimeMin) AS INTEGER) >= 10 AND CAST(STRFTIME(\"%H\", starttimeMin)" +
                        " AS INTEGER) <= 17" +

                        "         and CAST(STRFTIME('%w', starttimeMin) AS INTEGER) >= ?" +
                        " AND CAST(STRFTIME('%w', starttimeMin) AS INTEGER) <= ?" +

                        "   GROUP BY starttimeDate" +
                        ")" +

                        // Return the median value
                        "SELECT (SELECT  visitsDurationTotal" +
                        "       FROM homeVisitsDurationPerDay" +
                        "       ORDER BY visitsDurationTotal" +
                        "       LIMIT 1" +
                        "       OFFSET (SELECT COUNT(*)" +
                        "               FROM homeVisitsDurationPerDay) / 2) as " + MEDIAN_HOME_VISIT_DURATION_KEY,
                new String[]{String.valueOf(pHomeClusterId), String.valueOf(mProfileState.getFirstWorkingDay()),


                        String.valueOf(mProfileState.getLastWorkingDay())
                })) {

            // Each qualifying minute adds 60000 ms to its date, so 90 minutes on one day give
            // 5,400,000. The outer SELECT always yields one row, holding the daily total at offset
            // count/2 in ascending order. For totals of 1 h, 2 h, 5 h and 6 h the offset is 2, so
            // the result is 5 h, the upper middle. With no qualifying days the value is NULL.
            if (cursor != null && cursor.getCount() > 0) {
                // A new cursor sits before its first row, so it must be moved before a column is
                // read.
                cursor.moveToFirst();
                medianHomeVisitDurationData = new TimeSpentAtHomeData(cursor);
            }
        } catch (SQLException e) {
            // The error is only printed, and the method returns null, which updateInnerState
            // treats as a zero median.
            e.printStackTrace();
        }

        return medianHomeVisitDurationData;
    }


    /**
     * Resets every field first so nothing from a previous run survives, then buckets the median by
     * whole hours. The cast truncates: 3 h 59 min gives 3 and the lowest bucket, and 4.5 h
     * (16,200,000 ms) gives 4 and "Usually at home". Null data leaves the median at 0, which also
     * lands in the lowest bucket.
     */
    private void updateInnerState(TimeSpentAtHomeData pTimeSpentAtHomeData) {
        mScore = "";
        mCriteria.clear();
        mMedianHomeVisitDuration = 0;
        mGrade = 0;

        if (pTimeSpentAtHomeData != null) {
            mMedianHomeVisitDuration = TimeSpentAtHomeData.getMedianHomeVisitDuration(pTimeSpentAtHomeData);
        }

        long hours = (long) ((mMedianHomeVisitDuration / 1000) / 60 / 60);

        if (hours <= 3) {
            mScore = HOMELY_SCORE;
            mGrade = HOMELY_GRADE;
            mCriteria.add(HOMELY_CRITERIA);
        } else if (hours <= 7) {
            mScore = HOME_LOVER_SCORE;
            mGrade = HOME_LOVER_GRADE;
            mCriteria.add(HOME_LOVER_CRITERIA);
        } else {
            mScore = HOMEBODY_SCORE;
            mGrade = HOMEBODY_GRADE;
            mCriteria.add(HOMEBODY_CRITERIA);
        }
    }

    @Override
    public void addSpecificProfileData(final JSONObject pContent) throws JSONException {
        // Writes the median in milliseconds under the same key the query uses as its column alias.
        pContent.put(MEDIAN_HOME_VISIT_DURATION_KEY, mMedianHomeVisitDuration);
    }

    @Override
    public JSONObject generate() {
        HomeOfficeClusterCalculator.ClusterData clusterData = mProfileState.getHomeCluster();
        // With no home cluster this returns before the inner state is touched, so the fields keep
        // the values from the last run that had one.
        if (clusterData == null) {
            return null;
        }
        // State is refreshed before super.generate(), so the getters already hold this run's
        // values when the base class runs.
        updateInnerState(timeSpentAtHomeRequest(clusterData.clusterId));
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
     * Data that output by the time spent at home query.
     */
    public static class TimeSpentAtHomeData {
        /**
         * Column name of the query.
         * Full name: MedianHomeVisitDuration.
         */
        private final static String COLUMN_MEDIAN_HOME_VISIT_DURATION = "MedianHomeVisitDuration";

        private final long medianHomeVisitDuration;

        public TimeSpentAtHomeData(Cursor pCursor) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent; the
            // name matches the query's alias.
            medianHomeVisitDuration = pCursor.getLong(pCursor.getColumnIndexOrThrow(COLUMN_MEDIAN_HOME_VISIT_DURATION));

        }

        /**
         * Takes the instance as an argument and dereferences it, so updateInnerState checks it for
         * null before calling.
         */
        public static long getMedianHomeVisitDuration(TimeSpentAtHomeData pTimeSpentAtHomeProfile) {
            return pTimeSpentAtHomeProfile.medianHomeVisitDuration;
        }

    }
}
