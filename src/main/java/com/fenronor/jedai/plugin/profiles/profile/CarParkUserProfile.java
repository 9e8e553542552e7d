/*
 * Rates how often the user parks in car parks, producing a score label, a grade and one criteria
 * sentence. generate() calls carParkUserRequest(), which queries the visit database for parking
 * visits made while riding in a car away from the home and office clusters. That method returns
 * the busiest month's count wrapped in CarParkUserData, or null. updateInnerState() maps the count
 * onto one of four bands and stores the result in mScore, mGrade and mCriteria, which the getters
 * return until the next generate() call.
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

import org.json.JSONObject;

public class CarParkUserProfile extends BaseProfile{
    public static final String PROFILE_NAME = "Car Park User";

    private final static String NONE_SCORE = "Not a Car Park User";
    private final static int NONE_GRADE = 0;
    private final static String NONE_PARKING_CRITERIA = "";

    private final static String SELDOM_SCORE = "Seldom ";
    private final static int SELDOM_GRADE = 33;
    private final static String SELDOM_PARKING_CRITERIA = "Because you park in car parks only 1-3 times a month";

    private final static String OCCASIONAL_SCORE = "Occasional";
    private final static int OCCASIONAL_GRADE = 66;
    private final static String OCCASIONAL_PARKING_CRITERIA = "Because you park in car parks 4-8 times a month";

    private final static String FREQUENT_SCORE = "Frequent";
    private final static int FREQUENT_GRADE = 100;
    private final static String FREQUENT_PARKING_CRITERIA = "Because you park in car parks 8+ times a month";

    /**
     * Set only by updateInnerState(); until the first generate() these stay at an empty score,
     * grade 0 and an empty criteria list.
     */
    private String mScore = "";
    private int mGrade = 0;
    private final List<String> mCriteria = new ArrayList<>();

    /**
     * Returns null when there is no database or the query fails, and updateInnerState() then rates
     * the user as not a car park user.
     */
    private CarParkUserData carParkUserRequest() {
        SQLiteDatabase db = mProfileState.getDb();
        if ( db != null ) {
            // The home cluster id, then each office cluster id; a missing home becomes 0 and a
            // missing or empty office list becomes [0], as in PhysicalActivityProfile.
            HomeOfficeClusterCalculator.ClusterData home = mProfileState.getHomeCluster();
            List<HomeOfficeClusterCalculator.ClusterData> offices = mProfileState.getOfficeClusters();
            List<Long> officeIds = (offices == null || offices.isEmpty()) ?
                    Collections.singletonList(0L) : HomeOfficeClusterCalculator.extractAllId(offices);
            // The home id must come first because it binds the first placeholder. The office ids
            // follow in the order of the NOT IN placeholders, whose count comes from the same
            // officeIds list, so placeholders and arguments always match.
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(home == null ? 0L : home.clusterId));
            for (Long officeId : officeIds) {
                args.add(String.valueOf(officeId));
            }
            // commuteVisits keeps visits outside the home and office clusters whose enter and exit
            // times fall between a fixed lower bound and now. parkingVisits keeps those of subtype
            // parking that began during an in-car activity, grouping by visitId so a visit
            // overlapping several activities counts once. sumVisit counts them per month, and the
            // outer MAX picks the busiest month: with 2 parking visits in one month and 5 in
            // another, countVisit is 5. As an aggregate with no GROUP BY, the outer query yields
            // one row, with countVisit NULL when there are no parking visits.
            try (Cursor cursor = db.rawQuery("WITH commuteVisits as (\n" +
                        "SELECT\n" +
                        "lower(vp.Type)                                      mainType,\n" +
                        "lower(vp.subtype)                                     subType,\n" +
                        "v._id                                                 visitId,\n" +
                        "vp.*,\n" +
                        "v.*\n" +
                        "FROM Visit v INNER JOIN ClusteredVisits cv ON v._id = cv.VisitId\n" +
                        "INNER JOIN VisitedPois vp ON v.PoiId = vp._id\n" +
                        "WHERE\n" +
                        "cv.\"ClusterId\" <> ? AND cv.\"ClusterId\" NOT IN (" + TextUtils.join(",", Collections.nCopies(officeIds.size(), "?")) + ") \n" +
                        "\n" +
                        "AND v.enterTimestamplocal>=1514764800000 and v.enterTimestamplocal<=cast(strftime(\"%s\", 'now') as integer) * 1000\n" +
                        "AND v.exitTimestamplocal>=1514764800000 and v.exitTimestamplocal<=cast(strftime(\"%s\", 'now') as integer) * 1000\n" +
                        "AND vp.Type NOT NULL\n" +
                        "\n" +
                        ")" +
                        "\n" +
                        ", parkingVisits as (\n" +
                        "SELECT 'parking' mainType, cv.subType subType,  EnterTimestamp,EnterTimestampLocal FROM\n" +
                        "commuteVisits cv , Activity a\n" +
                        "WHERE  subType ='parking'\n" +
                        "AND a.ActivityType = 4 and VehicleType = 2 -- riding IN_CAR\n" +
                        "AND cv.EnterTimestamp>=a.StartTimestamp AND cv.EnterTimestamp<=a.StopTimestamp\n" +
                        "\n" +
                        "GROUP BY cv.visitId\n" +
                        ")\n" +
                        ", sumVisit as (\n" +
                        "SELECT STRFTIME('%Y%m', DATETIME (pv.EnterTimestampLocal/1000, 'unixepoch')) month, mainType, subType, count(*) cnt FROM parkingVisits pv\n" +
                        "GROUP BY month, mainType\n" +
                        ")\n" +
                        ",firstActivityTime as ( -- Find number of days corresponding to earliest event time that is 16 weeks ago\n" +
                        "    SELECT min(16, cast((STRFTIME('%J','now') - STRFTIME('%J',ifnull(min(StartTimestamp),0) / 1000,'unixepoch')) / 7 as int)) as maxWeeks\n" +
                        "    from Activity\n" +
                        "    where\n" +
                        "        StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and  -- 16 weeks\n" +
                        "        StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000 -- 16 weeks\n" +
                        "    )\n" +
                        "\n" +
                        "SELECT MAX(cnt) countVisit" +
                        "\nFROM sumVisit", args.toArray(new String[0]))) {
            // Only the first row is read, since the aggregate query never produces more than one.
            if ( cursor != null ) {
                if ( cursor.getCount() > 0 ) {
                    cursor.moveToFirst();

                    return new CarParkUserData( cursor );
                }
            }
        }
    catch (SQLException e) {
        // A failed query is only logged and falls through to return null, so generate() still
        // completes and grades the profile as none.
        e.printStackTrace();
    }
}
        return null;
    }

    /**
     * Bands the busiest month's count: 0 (also used for null data) is none, 1-3 is seldom, 4-8 is
     * occasional, and 9 or more is frequent. For example, a count of 5 gives Occasional with grade
     * 66. The list is cleared first, so each call leaves exactly one criteria sentence in it.
     */
    private void updateInnerState(CarParkUserData carParkUserData) {
        int count = 0;
        mCriteria.clear();
        if (carParkUserData != null) {
            count = CarParkUserData.getCount(carParkUserData);
        }

        if (count == 0) {
            mScore = NONE_SCORE;
            mGrade = NONE_GRADE;
            mCriteria.add(NONE_PARKING_CRITERIA);
        } else if (count >= 1 && count <= 3) {
            mCriteria.add(SELDOM_PARKING_CRITERIA);
            mScore = SELDOM_SCORE;
            mGrade = SELDOM_GRADE;
        } else if (count <= 8) {
            mScore = OCCASIONAL_SCORE;
            mGrade = OCCASIONAL_GRADE;
            mCriteria.add(OCCASIONAL_PARKING_CRITERIA);
        } else {
            mScore = FREQUENT_SCORE;
            mGrade = FREQUENT_GRADE;
            mCriteria.add(FREQUENT_PARKING_CRITERIA);
        }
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

    @Override
    public List<String> getCriteria() {
        // Returns the same list instance that each updateInnerState() call clears and refills, so
        // a caller holding it sees it change on the next generate().
        return mCriteria;
    }

    @Override
    public int getGrade() {
        return mGrade;
    }

    @Override
    public JSONObject generate() {
        // The query and banding run on every call, so score, grade and criteria are refreshed
        // before the base class's generate() runs.
        updateInnerState(carParkUserRequest());
        return super.generate();
    }

    @Override
    public void addSpecificProfileData(JSONObject jsonObject) { }

    /**
     * Holds the countVisit value from the query's single row. The constructor reads the cursor's
     * current row, so the cursor must already be positioned on it.
     */
    public static class CarParkUserData {
        private static final String COLUMN_COUNT = "countVisit";

        private final int count;

        public CarParkUserData(Cursor cursor) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the query's column alias no
            // longer matches COLUMN_COUNT.
            count = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_COUNT));
        }

        /**
         * Dereferences its argument, so callers must check for null first, as updateInnerState()
         * does.
         */
        public static int getCount( CarParkUserData carParkUserData ) {
            return carParkUserData.count;
        }
    }
}
