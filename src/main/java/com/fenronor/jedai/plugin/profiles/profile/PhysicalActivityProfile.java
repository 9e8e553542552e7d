/*
 * Rates how physically active the user is from one SQLite query over the last 16 weeks of
 * Activity, Location and Visit rows, turning its weekly medians into a score, a grade and
 * explanation strings. generate() reads the home and office cluster ids from the shared profile
 * state and passes them to numberOfDayRequest. That method binds them into the query and wraps the
 * single result row in a NumberOfDaysInWeekData, which updateInnerState consumes. updateInnerState
 * resets and refills every per-run field that the getters and addSpecificProfileData read, so
 * those only reflect a run after generate() has been called.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalActivityProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Physical Activity";

    /**
     * Templates with %d are filled by String.format when the median is above 1. The _ONCE variants
     * are used when it is exactly 1, and 0 or less adds nothing.
     */
    private static final String ADDITIONAL_INFO_RUNNER = "Runner - Because you run on average %d times a week";
    private static final String ADDITIONAL_INFO_RUNNER_ONCE = "Runner - Because you run on average once a week";
    private static final String ADDITIONAL_INFO_CYCLIST = "Cyclist - Because you cycle on average %d times a week";
    private static final String ADDITIONAL_INFO_CYCLIST_ONCE = "Cyclist - Because you cycle on average once a week";
    private static final String ADDITIONAL_INFO_GYM_GOER = "Gym Goer - Because you go to the gym average %d times a week";
    private static final String ADDITIONAL_INFO_GYM_GOER_ONCE = "Gym Goer - Because you go to the gym average once a week";
    private static final String ADDITIONAL_INFO_WALKER = " Because you are walking regularly";

    /**
     * Exactly one of these three is added to mCriteria on each run, chosen by the median active
     * days per week: 0, 1 to 3, or 4 and more.
     */
    private static final String ACTIVE_ACTIVITY_TIMES_CRITERIA = "Because you do a sport activity 1-3 times a week";
    private static final String VERY_ACTIVE_ACTIVITY_TIMES_CRITERIA = "Because you do a sport activity 4+ times a week";
    private static final String INACTIVE_ACTIVITY_TIMES_CRITERIA = "";

    /**
     * At most one of these is added, and only when the median gym days per week is above 0: 1 or 2
     * picks the first, 3 or more the second.
     */
    private static final String ACTIVE_ACTIVITY_GYM_CRITERIA = "Because you have been to the gym up to 2 times in a week";
    private static final String VERY_ACTIVE_ACTIVITY_GYM_CRITERIA = "Because you have been to the gym more than 2 times in a week";

    /**
     * Keys under which addSpecificProfileData stores the explanation list and the three exported
     * medians.
     */
    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";
    private static final String CYCLING_MEDIAN_KEY = "CyclingMedian";
    private static final String RUNNING_MEDIAN_KEY = "RunningMedian";
    private static final String WALKING_MEDIAN_KEY = "WalkingMedian";

    /**
     * Per-run results. updateInnerState clears all of them first, so a run with no data leaves the
     * profile Inactive with grade 0 instead of carrying old values over.
     */
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    private long mCyclingMedian;
    private long mRunningMedian;
    private long mWalkingMedian;
    private int mGrade;

    /**
     * Grades paired with the score strings below; the tier chosen in updateInnerState selects one
     * pair.
     */
    private static final int INACTIVE_GRADE = 0;
    private static final int ACTIVE_GRADE = 50;
    private static final int VERY_ACTIVE_GRADE = 100;

    private static final String INACTIVE_SCORE = "Inactive";
    private static final String ACTIVE_SCORE = "Active";
    private static final String VERY_ACTIVE_SCORE = "Very Active";

    /**
     * Holds the five medians from the single result row of the query in numberOfDayRequest. Each
     * field reads the column named by the matching alias in the query's final select.
     */
    public static class NumberOfDaysInWeekData {
        private final static String COLUMN_MEDIAN_CYCLING_DAYS_PER_WEEK = "MedianCyclingDaysPerWeek";
        private final static String COLUMN_MEDIAN_RUNNING_DAYS_PER_WEEK = "MedianRunningDaysPerWeek";
        private final static String COLUMN_MEDIAN_WALKING_DAYS_PER_WEEK = "MedianWalkingDaysPerWeek";
        private final static String COLUMN_MEDIAN_GYM_VISITS_PER_WEEK = "MedianGymVisitsPerWeek";
        private final static String COLUMN_MEDIAN_ACTIVITY_DAYS_PER_WEEK = "MedianActivityDaysPerWeek";

        private final int medianCyclingDaysPerWeek;
        private final int medianRunningDaysPerWeek;
        private final int medianWalkingDaysPerWeek;
        private final int medianGymVisitsPerWeek;
        private final int medianActivityDaysPerWeek;

        /**
         * Reads the cursor's current row, so the caller must already have moved onto it.
         * getColumnIndexOrThrow throws IllegalArgumentException if a column alias in the query is
         * renamed.
         */
        public NumberOfDaysInWeekData(Cursor cursor) {
            medianCyclingDaysPerWeek = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_CYCLING_DAYS_PER_WEEK));
            medianRunningDaysPerWeek = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_RUNNING_DAYS_PER_WEEK));
            medianWalkingDaysPerWeek = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_WALKING_DAYS_PER_WEEK));
            medianGymVisitsPerWeek = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_GYM_VISITS_PER_WEEK));
            medianActivityDaysPerWeek = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MEDIAN_ACTIVITY_DAYS_PER_WEEK));
        }

        /**
         * The accessors are static and take the instance, so a null argument throws
         * NullPointerException; updateInnerState only calls them after its own null check.
         */
        public static int getMedianActivityDaysPerWeek(NumberOfDaysInWeekData object) {
            return object.medianActivityDaysPerWeek;
        }

        public static int getMedianCyclingDaysPerWeek(NumberOfDaysInWeekData object) {
            return object.medianCyclingDaysPerWeek;
        }

        public static int getMedianGymVisitsPerWeek(NumberOfDaysInWeekData object) {
            return object.medianGymVisitsPerWeek;
        }

        public static int getMedianRunningDaysPerWeek(NumberOfDaysInWeekData object) {
            return object.medianRunningDaysPerWeek;
        }

        public static int getMedianWalkingDaysPerWeek(NumberOfDaysInWeekData object) {
            return object.medianWalkingDaysPerWeek;
        }
    }

    /**
     * Durations are in minutes: the query multiplies each bound value by 60*1000 to compare it
     * with millisecond timestamp differences. So 7 means at least 420000 ms of cycling or running,
     * and gym visits must be strictly longer than 10 minutes.
     */
    private static final long MIN_GYM_DURATION = 10L;
    private static final long CYCLING_DURATION = 7L;

    private static final long RUNNING_DURATION = 7L;

    /**
     * Returns null when there is no database or the query throws. Otherwise it returns the final
     * select's row, which has no FROM clause and so always yields exactly one row. Each median
     * treats weeks missing from a per-week CTE as zero weeks sorted first. With maxWeeks 16 and 12
     * weeks present, OFFSET 16/2 - (16 - 12) = 4 picks the 5th smallest present count, which is
     * the 9th of all 16. When fewer than maxWeeks/2 weeks are present, the median falls among the
     * zeros and the CASE returns 0 directly.
     */
    private NumberOfDaysInWeekData numberOfDayRequest(long homeClusterId, List<Long> officeClusterIds) {
        // 1) per activity type (cycling/running) -> find the median number of days performing activity in the last 16 weeks
        // 2) walking -> take only days with step count >= 7000 -> find the median number of days performing activity in the last 16 weeks
        // 3) gym -> take only visits outside home/office clusters whose type is 'gym' (or subtype 'sportscentre') and duration longer than 10 minutes -> find the median number of days performing activity in the last 16 weeks
        // 4) look at all days in the last 16 weeks -> take only days with any(activity type, gym visit and step count >= 7000) -> find the median number of such days per week

        // one placeholder per office cluster id
        String officeClusterPlaceholders = TextUtils.join(",", Collections.nCopies(officeClusterIds.size(), "?"));

        // firstActivityTime and firstVisitTime derive maxWeeks, the whole weeks from the earliest
        // row in the 16-week window up to now. Per-day CTEs keep only a weekNum below it, dropping
        // the oldest partial week. With no rows in the window, startTime falls back to 0, maxWeeks
        // counts weeks since the Unix epoch, and the count test turns each median into 0. Gym uses
        // firstVisitTime; all other medians use firstActivityTime. ActivitiesPerWeek unions the
        // (weekNum, weekDay) pairs of all four sources, so a day with both a run and 7000 steps
        // counts once.
        String queryStr = "with firstActivityTime as ( " +
                "    SELECT cast((STRFTIME('%J','now') - STRFTIME('%J',ifnull(min(StartTimestamp),0) / 1000,'unixepoch')) / 7 as int) as maxWeeks, ifnull(min(StartTimestamp),0) as startTime " +
                "    from Activity " +
                "    where " +
                "        StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and  " +
                "        StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000 " +
                "    ), " +
                "     " +
                "firstVisitTime as ( " +
                "    SELECT cast((strftime('%J','now') - strftime('%J',ifnull(min(EnterTimeStamp), 0) / 1000,'unixepoch')) / 7 as int) as maxWeeks, " +
                "           ifnull(min(EnterTimeStamp), 0) as startTime " +
                "    from Visit " +
                "    where " +
                "        EnterTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and EnterTimestamp<=strftime('%s','now') * 1000 and  " +
                "        ExitTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and ExitTimestamp<=strftime('%s','now') * 1000 " +
                "    ), " +
                "     " +
                "CyclingDays as ( " +
                "    select " +
                "           cast((strftime('%J','now') - strftime('%J',StartTimestamp / 1000,'unixepoch')) / 7 as int) weekNum, " +
                "           cast(strftime(\"%w\", datetime(StartTimestamp / 1000,'unixepoch')) as int) weekDay, " +
                "           sum(StopTimestamp - StartTimestamp) Duration from Activity " +
                "    where (StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and " +
                "           StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000 and " +
                "           ActivityType = 8 AND (StopTimestamp - StartTimestamp) >= ?*60*1000) " +
                "    group by weekNum, weekDay " +
                "    having weekNum < (select maxWeeks from firstActivityTime) " +
                "    ), " +
                "     " +
                "RunningDays as ( " +
                "    select " +
                "           cast((strftime('%J','now') - strftime('%J',StartTimestamp / 1000,'unixepoch')) / 7 as int) weekNum, " +
                "           cast(strftime(\"%w\", datetime(StartTimestamp / 1000,'unixepoch')) as int) weekDay, " +
                "           StopTimestamp - StartTimestamp Duration from Activity " +
                "    where (StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and " +
                "           StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000 and " +
                "           ActivityType = 32 AND Duration >= ?*60*1000) " +
                "    group by weekNum, weekDay " +
                "    having weekNum < (select maxWeeks from firstActivityTime) " +
                "    ), " +
                "     " +
                "StepCount as ( " +
                "    select cast((strftime('%J','now') - strftime('%J',LocationTime / 1000,'unixepoch')) / 7 as int) weekNum, " +
                "           cast(strftime(\"%w\", datetime(LocationTime / 1000,'unixepoch')) as int) weekDay, " +
                "           sum(DeltaStepsCounted) stepsPerDay " +
                "    from Location " +
                "    where LocationTime>=(strftime('%s','now') * 1000 - 9676800000) and LocationTime<=strftime('%s','now') * 1000 " +
                "     group by 1,2 " +
                "    having weekNum < (select maxWeeks from firstActivityTime) and stepsPerDay >= 7000 " +
                "    ), " +
                "     " +
                "NumOfWalkingDays as ( " +
                "    select weekNum, count(*) NumOfTimes from StepCount " +
                "    group by 1 " +
                "    ), " +
                "     " +
                "WalkingDaysMedian as ( " +
                "    select " +
                "       case when (select count(*) from NumOfWalkingDays) < (select maxWeeks / 2 from firstActivityTime) then 0 " +
                "       else ( " +
                "         select NumOfTimes from NumOfWalkingDays " +
                "         order by NumOfTimes " +
                "         LIMIT 1 " +
                "               OFFSET (select maxWeeks " +
                "                       from firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from NumOfWalkingDays))) " +
                "       end as Median " +
                "    ), " +
                "     " +
                "NumOfRunningDays as ( " +
                "    select weekNum, count(*) as NumOfTimes " +
                "    from RunningDays " +
                "    group by weekNum " +
                "    ), " +
                "     " +
                "NumOfCyclingDays as ( " +
                "    select weekNum, count(*) as NumOfTimes " +
                "    from CyclingDays " +
                "    group by weekNum " +
                "    ), " +
                "     " +
                "MedianCycling as ( " +
                "    select " +
                "           case when (select count(*) from NumOfCyclingDays) < (select maxWeeks / 2 from firstActivityTime) then 0 " +
                "                else ( " +
                "                     select NumOfTimes from NumOfCyclingDays " +
                "                     order by NumOfTimes " +
                "                     LIMIT 1 " +
                "                           OFFSET (select maxWeeks " +
                "                                   from firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from NumOfCyclingDays))) " +
                "               end as Median " +
                "    ) " +
                "    ,MedianRunning as ( " +
                "    select case when (select count(*) from NumOfRunningDays) < (select maxWeeks / 2 from firstActivityTime) then 0 " +
                "                else ( " +
                "                     select NumOfTimes from NumOfRunningDays " +
                "                     order by NumOfTimes " +
                "                     LIMIT 1 " +
                "                           OFFSET (select maxWeeks " +
                "                                   from firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from NumOfRunningDays))) " +
                "               end as Median " +
                "    ) " +
                "    , GymVisitDays as ( " +
                "    select " +
                "           cast((strftime('%J','now') - strftime('%J',EnterTimestamp / 1000,'unixepoch')) / 7 as int) weekNum, " +
                "           cast(strftime(\"%w\", datetime(EnterTimestamp / 1000,'unixepoch')) as int) weekDay, " +
                "           ExitTimestamp - EnterTimestamp Duration " +
                "    from Visit v " +
                "           INNER JOIN ClusteredVisits cv ON v._id = cv.VisitId " +
                "           INNER JOIN VisitedPois vp ON v.PoiId = vp._id " +
                "    WHERE " +
                "        cv.\"ClusterId\" <> ? AND cv.\"ClusterId\" NOT IN ( " + officeClusterPlaceholders + " ) " +
                "      AND EnterTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and EnterTimestamp<=strftime('%s','now') * 1000 " +
                "      AND ExitTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and ExitTimestamp<=strftime('%s','now') * 1000 " +
                "      AND vp.Type NOT NULL AND (ExitTimestamp - EnterTimestamp) > ?*60*1000 " +
                "      AND ( lower(vp.Type) = 'gym' OR lower(vp. Subtype)='sportscentre') " +
                "    group by weekNum, weekDay " +
                "    having weekNum < (select maxWeeks from firstVisitTime) " +
                "    ), " +
                "     " +
                "GymPerWeekVisits as ( " +
                "    select weekNum, count(*) NumOfTimes " +
                "    from GymVisitDays " +
                "    group by 1 " +
                "    ), " +
                "     " +
                "GymMedianVisits as ( " +
                "    select case when (select count(*) from GymPerWeekVisits) < (select maxWeeks / 2 from firstVisitTime) then 0 " +
                "                else ( " +
                "                     select NumOfTimes from GymPerWeekVisits " +
                "                     order by NumOfTimes " +
                "                     LIMIT 1 " +
                "                           OFFSET (select maxWeeks " +
                "                                   from firstVisitTime) / 2 - ((select maxWeeks from firstVisitTime) - (select count(*) from GymPerWeekVisits))) " +
                "               end as GymVisits " +
                "    ), " +
                "     " +
                "ActivitiesPerWeek as ( " +
                "    select weekNum, count(weekDay) NumOfTimes from " +
                "       (select weekNum, weekDay " +
                "        from (select weekNum, weekDay from RunningDays " +
                "              union " +
                "              select weekNum, weekDay from CyclingDays " +
                "              union " +
                "              select weekNum, weekDay from StepCount " +
                "               union " +
                "              select weekNum, weekDay from GymVisitDays) " +
                "        group by 1, 2) " +
                "    group by weekNum " +
                "    ), " +
                "     " +
                "ActivitiesPerWeekMedian as ( " +
                "    select " +
                "           case when (select count(*) from ActivitiesPerWeek) < (select maxWeeks / 2 from firstActivityTime) then 0 " +
                "                else ( " +
                "                     select NumOfTimes from ActivitiesPerWeek " +
                "                     order by NumOfTimes " +
                "                     LIMIT 1 " +
                "                           OFFSET (select maxWeeks " +
                "                                   from firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from ActivitiesPerWeek))) " +
                "               end as Median " +
                "    ) " +
                "select (select Median from MedianCycling) MedianCyclingDaysPerWeek, (select Median from MedianRunning) MedianRunningDaysPerWeek, " +
                "       (select Median from WalkingDaysMedian) MedianWalkingDaysPerWeek, (select GymVisits FROM GymMedianVisits) MedianGymVisitsPerWeek, " +
                "       (select Median from ActivitiesPerWeekMedian) MedianActivityDaysPerWeek ";


        // Without a database the method returns null, and updateInnerState then scores the profile
        // Inactive with grade 0.
        SQLiteDatabase db = mProfileState.getDb();
        if (db == null) return null;
        // Bind order must match the ? marks in the query text: cycling minutes, running minutes,
        // home cluster id, one value per office id matching officeClusterPlaceholders, then gym
        // minutes. Adding or moving a ? in the query means changing this list too.
        List<String> queryArgs = new ArrayList<>();
        queryArgs.add(String.valueOf(CYCLING_DURATION));
        queryArgs.add(String.valueOf(RUNNING_DURATION));
        queryArgs.add(String.valueOf(homeClusterId));
        for (Long officeClusterId : officeClusterIds) {
            queryArgs.add(String.valueOf(officeClusterId));
        }
        queryArgs.add(String.valueOf(MIN_GYM_DURATION));
        // try-with-resources closes the cursor on every path; an SQLException is printed and the
        // method falls through to return null.
        try (Cursor cursor = db.rawQuery(queryStr, queryArgs.toArray(new String[0]))) {
            NumberOfDaysInWeekData rv = null;
            if (cursor != null && cursor.getCount() > 0) {
                // Moves onto the only row before NumberOfDaysInWeekData reads its columns.
                cursor.moveToFirst();
                rv = new NumberOfDaysInWeekData(cursor);
            }
            return rv;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Derives score, grade, criteria and explanation strings from the medians; a null rawData
     * leaves every input at 0.
     */
    private void updateInnerState(NumberOfDaysInWeekData rawData) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mCyclingMedian = 0;
        mRunningMedian = 0;
        mWalkingMedian = 0;
        mGrade = 0;

        // These two medians only feed the scoring and are not kept in fields, unlike the cycling,
        // running and walking medians that addSpecificProfileData exports.
        int activityDaysPerWeek = 0;
        int gymDaysPerWeek = 0;

        if (rawData != null) {
            mCyclingMedian = NumberOfDaysInWeekData.getMedianCyclingDaysPerWeek(rawData);
            mRunningMedian = NumberOfDaysInWeekData.getMedianRunningDaysPerWeek(rawData);
            mWalkingMedian = NumberOfDaysInWeekData.getMedianWalkingDaysPerWeek(rawData);
            activityDaysPerWeek = NumberOfDaysInWeekData.getMedianActivityDaysPerWeek(rawData);
            gymDaysPerWeek = NumberOfDaysInWeekData.getMedianGymVisitsPerWeek(rawData);
        }

        int activeActivityTimesCriteria = 1;

        // A cycling median of 1 uses the fixed sentence, while 3 gives "Cyclist - Because you
        // cycle on average 3 times a week", formatted with the default locale.
        if (mCyclingMedian == 1)
            mAdditionalInfo.add(ADDITIONAL_INFO_CYCLIST_ONCE);
        else if (mCyclingMedian > 1)
            mAdditionalInfo.add(String.format(Locale.getDefault(), ADDITIONAL_INFO_CYCLIST, mCyclingMedian));

        if (mRunningMedian == 1)
            mAdditionalInfo.add(ADDITIONAL_INFO_RUNNER_ONCE);
        else if (mRunningMedian > 1)
            mAdditionalInfo.add(String.format(Locale.getDefault(), ADDITIONAL_INFO_RUNNER, mRunningMedian));

        // mWalkingMedian only adds this sentence and plays no part in the tiers; walking days
        // reach the tiers only through the combined activity median.
        if (mWalkingMedian > 0) {
            mAdditionalInfo.add(ADDITIONAL_INFO_WALKER);
        }

        if (gymDaysPerWeek == 1)
            mAdditionalInfo.add(ADDITIONAL_INFO_GYM_GOER_ONCE);
        else if (gymDaysPerWeek > 1)
            mAdditionalInfo.add(String.format(Locale.getDefault(), ADDITIONAL_INFO_GYM_GOER, gymDaysPerWeek));

        // Sets tier 1, 2 or 3 from the combined active-days median. mCriteria always gets one
        // entry here, so it holds one or two entries in total after the gym check.
        if (activityDaysPerWeek == 0) {
            mCriteria.add(INACTIVE_ACTIVITY_TIMES_CRITERIA);
            activeActivityTimesCriteria = 1;
        }
        else if (activityDaysPerWeek <= 3) {
            mCriteria.add(ACTIVE_ACTIVITY_TIMES_CRITERIA);
            activeActivityTimesCriteria = 2;
        }
        else {
            mCriteria.add(VERY_ACTIVE_ACTIVITY_TIMES_CRITERIA);
            activeActivityTimesCriteria = 3;
        }

        int activeGymTimesCriteria = 1;

        // The gym tier splits lower than the activity tier: 1 or 2 gym days is tier 2, 3 or more
        // is tier 3, and 0 adds no criterion.
        if (gymDaysPerWeek == 0) activeGymTimesCriteria = 1;
        else if (gymDaysPerWeek <= 2) {
            mCriteria.add(ACTIVE_ACTIVITY_GYM_CRITERIA);
            activeGymTimesCriteria = 2;
        }
        else {
            mCriteria.add(VERY_ACTIVE_ACTIVITY_GYM_CRITERIA);
            activeGymTimesCriteria = 3;
        }

        // The higher of the two tiers wins, and both are always 1 to 3, so one case always
        // matches. For example, 2 active days (tier 2) and 3 gym days (tier 3) give max 3, so Very
        // Active with grade 100. Zero active days and zero gym days give tier 1: Inactive, grade
        // 0.
        switch(Math.max(activeGymTimesCriteria, activeActivityTimesCriteria)) {
            case 1: {
                mScore = INACTIVE_SCORE;
                mGrade = INACTIVE_GRADE;
                break;
            }
            case 2: {
                mScore = ACTIVE_SCORE;
                mGrade = ACTIVE_GRADE;
                break;
            }
            case 3: {
                mScore = VERY_ACTIVE_SCORE;
                mGrade = VERY_ACTIVE_GRADE;
                break;
            }
        }
    }

    /**
     * Writes the explanation strings as a JSON array plus the three medians as numbers. It reads
     * fields set by updateInnerState, so it reflects the last generate() run.
     */
    @Override
    public void addSpecificProfileData(JSONObject parentJson) throws JSONException {
        JSONArray additionalInfo = new JSONArray();
        for (String it: mAdditionalInfo)
            additionalInfo.put(it);
        parentJson.put(ADDITIONAL_INFO_KEY, additionalInfo);
        parentJson.put(CYCLING_MEDIAN_KEY, mCyclingMedian);
        parentJson.put(RUNNING_MEDIAN_KEY, mRunningMedian);
        parentJson.put(WALKING_MEDIAN_KEY, mWalkingMedian);
    }

    /**
     * Computes fresh state before delegating to super.generate(), so the fields read by getScore,
     * getCriteria, getGrade and addSpecificProfileData are filled first.
     */
    @Override
    public JSONObject generate() {
        JSONObject clusterInfo = new JSONObject();
        HomeOfficeClusterCalculator.ClusterData homeClusterData = mProfileState.getHomeCluster();
        List<HomeOfficeClusterCalculator.ClusterData> officeClusterData = mProfileState.getOfficeClusters();

        // A missing home cluster becomes id 0, and a null or empty office list becomes [0], so the
        // NOT IN list always has at least one placeholder and one bound value.
        updateInnerState(numberOfDayRequest(
                (homeClusterData == null) ? 0L : homeClusterData.clusterId,
                ((officeClusterData == null) || officeClusterData.isEmpty()) ?
                        Collections.singletonList(0L) : HomeOfficeClusterCalculator.extractAllId(officeClusterData)
        ));
        return super.generate();
    }

    @NonNull
    @Override
    public String getProfileName() {
        return PROFILE_NAME;
    }

    @Override
    public String getScore() {
        // Empty string until the first generate() call.
        return mScore;
    }

    /**
     * Returns the live list, which each generate() call clears and refills, not a copy.
     */
    @Override
    public List<String> getCriteria() {
        return mCriteria;
    }

    /**
     * 0, 50 or 100; stays 0 before the first generate().
     */
    @Override
    public int getGrade() {
        return mGrade;
    }
}
