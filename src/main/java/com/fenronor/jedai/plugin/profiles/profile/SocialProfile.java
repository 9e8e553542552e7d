/*
 * Rates how often the user goes out to social places such as bars, restaurants, cafes, nightclubs
 * and cinemas. generate() calls socialRequest(), which runs one SQL query over Visit and
 * VisitedPois to get a median of outings per month and the place types behind that median.
 * updateInnerState() turns the median into a Low, Medium or High level and maps the types to place
 * labels and additional-info texts. addSpecificProfileData() then writes those two lists into the
 * profile JSON as arrays. Every field is cleared at the start of updateInnerState(), so each
 * generate() rebuilds the state.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialProfile extends BaseProfile {

    /**
     * mAdditionalInfo and mPlaces are filled in step: each recognised type adds one entry to each,
     * so index i in both lists refers to the same type.
     */
    private int mGrade;
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    private final List<String> mPlaces = new ArrayList<>();

    public static final String PROFILE_NAME = "Social";

    /**
     * Place labels that addSpecificProfileData writes under the "Places" key.
     */
    private static final String PLACES_INFO_RESTAURANT = "Restaurant";
    private static final String PLACES_INFO_BAR = "Bar";
    private static final String PLACES_INFO_CAFE = "Cafe";
    private static final String PLACES_INFO_NIGHTCLUB = "Nightclub";
    private static final String PLACES_INFO_CINEMA = "Cinema";

    /**
     * Texts that addSpecificProfileData writes under the "AdditionalInfo" key, one for each
     * recognised type.
     */
    private static final String ADDITIONAL_INFO_RESTAURANT_LOVER = "Restaurant Lover - Because when you go out to socialize you are going to a restaurant";
    private static final String ADDITIONAL_INFO_BAR_GOER = "Bar Goer - Because when you go out to socialize you are going to a bar";
    private static final String ADDITIONAL_INFO_CAFE_ENTHUSIAST = "Cafe Enthusiast - Because when you go out to socialize you are going to a cafe";
    private static final String ADDITIONAL_INFO_NIGHTCLUB_LOVER = "Nightclub Lover - Because when you go out to socialize you are going to a nightclub";
    private static final String ADDITIONAL_INFO_MOVIER_GOER = "Movier Goer - Because when you go out to socialize you are going to a movie";

    /**
     * Holds the query's single result row: the median count and the comma-separated type list
     * behind it.
     */
    public static class SocialData {
        private static final String MEDIAN_OF_SOCIAL_POIS_PER_MONTH = "medianOfsocialPoisPerMonth";
        private static final String TYPES_LIST = "typesListForMedianOfsocialPoisPerMonth";

        private final long medialOfSocialPoisPerMonth;
        private final String typesList;

        /**
         * The cursor must be on the result row, and a missing column makes getColumnIndexOrThrow
         * throw IllegalArgumentException. The median column comes from AVG and can be fractional;
         * getLong truncates it, so 4.5 becomes 4.
         */
        public SocialData(Cursor cursor) {
            medialOfSocialPoisPerMonth = cursor.getLong(cursor.getColumnIndexOrThrow(MEDIAN_OF_SOCIAL_POIS_PER_MONTH));
            typesList = cursor.getString(cursor.getColumnIndexOrThrow(TYPES_LIST));
        }

        public static long getMedialOfSocialPoisPerMonth(SocialData data) {
            return data.medialOfSocialPoisPerMonth;
        }

        public static String getTypesList(SocialData data) {
            return data.typesList;
        }
    }

    /**
     * Returns null when there is no database, or when the query throws SQLException, which is
     * printed and swallowed; updateInnerState treats null as a median of 0 with no types.
     */
    private SocialData socialRequest() {
        SQLiteDatabase db = mProfileState.getDb();
        if (null == db) {
            return null;
        }

        // The query keeps visits that have a PoiId and a positive local enter time, where the
        // place SubType is in a fixed list or the Type or Name contains a social keyword. TYPE is
        // always the SubType, even for rows matched by Type or Name. Days ago come from local
        // timestamps read as Unix time, and month is days ago / 30. One outing is one (type, day)
        // group, so two bar visits on one day count once. visitsPerMonth counts outings per month
        // and joins that month's distinct types with commas.
        SocialData socialData = null;
        // order_id ranks every month that has outings, not only the last N, from most outings to
        // fewest starting at 0, with ties going to the larger month number first: counts 5, 3, 5
        // in months 0, 1, 2 give order_id 1, 2, 0. N is min(4, whole 30-day months since the first
        // visit). With fewer than N/2 + 1 such months both results are 0. Otherwise an odd N takes
        // order_id N/2, and an even N averages order_id N/2 - 1 and N/2, so N = 4 averages the
        // second and third busiest months. The types result is the greatest of the chosen months'
        // lists, compared as strings.
        String sql = "WITH notNullVisits AS (-- get visits with not null poi\n" +
                " SELECT *\n" +
                "   FROM Visit\n" +
                "   WHERE PoiId IS NOT NULL and EnterTimestampLocal>0\n" +
                "   ) \n" +
                "   , visitWithType AS (-- get the poi type (bar,restaurant,fast food,cinema,cafe,nightclub,pub only ) from VisitedPois\n" +
                " SELECT v._id,\n" +
                "        v.PoiId,\n" +
                "        vp.SubType AS TYPE,\n" +
                "        EnterTimestampLocal,\n" +
                "        ExitTimestampLocal\n" +
                "   FROM notNullVisits v\n" +
                "   INNER JOIN VisitedPois vp ON vp._id = v.PoiId\n" +
                "   WHERE (vp.SubType ='bar'\n" +
                "          OR vp.SubType ='restaurant'\n" +
                "          OR vp.SubType ='fast food'\n" +
                "          OR vp.SubType ='cinema'\n" +
                "          OR vp.SubType ='cafe'\n" +
                "          OR vp.SubType ='nightclub'\n" +
                "          OR vp.SubType ='pub'\n" +
                "          OR lower(vp.Type) LIKE '%bar%'\n" +
                "          OR lower(vp.Type) LIKE '%nightclub%'\n" +
                "          OR lower(vp.Type) LIKE '%biergarten%'\n" +
                "          OR lower(vp.Type) LIKE '%cafe%'\n" +
                "          OR lower(vp.Type) LIKE '%coffee_shop%'\n" +
                "          OR lower(vp.Type) LIKE '%internet_cafe%'\n" +
                "          OR lower(vp.Type) LIKE '%restaurant%'\n" +
                "          OR lower(vp.Type) LIKE '%fast_food%'\n" +
                "          OR lower(vp.Type) LIKE '%pub%'\n" +
                "          OR lower(vp.Type) LIKE '%cinema%'\n" +
                "          OR lower(vp.Type) LIKE '%night_club%'\n" +
                "          OR lower(vp.Name) LIKE '%cafe%'\n" +
                "          OR lower(vp.Name) LIKE '%cinema%') \n" +
                "          )\n" +
                "          ,visitWithIndexAndType AS (-- add index to the events\n" +
                " SELECT\n" +
                "     (SELECT count(*)\n" +
                "      FROM visitWithType b\n" +
                "      WHERE a._id >= b._id) AS visitIndex,\n" +
                "        *\n" +
                "   FROM visitWithType a \n" +
                "   )\n" +
                "\n" +
                "   ,visitsPoisPerMonth AS (-- add week number in year\n" +
                " SELECT \n" +
                "        TYPE,\n" +
                "        cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((EnterTimestampLocal) / 1000, 'unixepoch')) as int ) julian_day,\n" +
                "        cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((EnterTimestampLocal) / 1000, 'unixepoch')) as int )/30 julian_month,\n" +
                "        min(EnterTimestampLocal) as EnterTimestampLocal,\n" +
                "        max(ExitTimestampLocal) as ExitTimestampLocal,\n" +
                "        (max(ExitTimestampLocal)-min(EnterTimestampLocal))/60/1000 as duration ,\n" +
                "        cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((EnterTimestampLocal) / 1000, 'unixepoch')) as int )/30 julian_month\n" +
                "   FROM visitWithType\n" +
                "   group by 1,2,3\n" +
                "   ) \n" +
                "   , visitsPerMonth AS (-- count events in each week\n" +
                " SELECT COUNT(*) poisInMonth,\n" +
                "        julian_month,\n" +
                "        GROUP_CONCAT(distinct TYPE) typesList\n" +
                "   FROM visitsPoisPerMonth\n" +
                "   GROUP BY julian_month\n" +
                "   ORDER BY julian_month \n" +
                "   ) \n" +
                "  ,  numOfMonthsForMedian AS ( \n" +
                "   SELECT min(4, cast(strftime('%J', DATE('now'))-strftime('%J', DATETIME((firstTime) / 1000, 'unixepoch')) as int)/30) AS julian_month\n" +
                "   FROM\n" +
                "     (SELECT min(EnterTimestampLocal) AS firstTime\n" +
                "      FROM Visit where EnterTimestampLocal>0) \n" +
                "      ) \n" +
                "     , orderedRelevantSocialEventsPerMonth AS ( \n" +
                "      SELECT a.*,\n" +
                "\n" +
                "     ( SELECT count(*)-sum(CASE\n" +
                "                               WHEN a.julian_month>=b.julian_month\n" +
                "                                    AND a.poisInMonth=b.poisInMonth THEN 1\n" +
                "                               ELSE 0\n" +
                "                           END)\n" +
                "      FROM visitsPerMonth AS b\n" +
                "      WHERE a.poisInMonth<=b.poisInMonth) AS order_id\n" +
                "   FROM visitsPerMonth AS a\n" +
                "   ORDER BY order_id \n" +
                "   ) \n" +
                "   , indexForMedianMonths AS ( \n" +
                "   SELECT CASE\n" +
                "               WHEN (max(b.julian_month)/2+1)>count(*) THEN 0\n" +
                "               ELSE 1\n" +
                "           END AS indexForMedian\n" +
                "   FROM visitsPerMonth AS a,\n" +
                "        numOfMonthsForMedian AS b\n" +
                "        )\n" +
                "       , medianOfsocialPoisPerMonth AS( \n" +
                "        SELECT AVG (CASE\n" +
                "                    WHEN indexForMedian=0 THEN 0\n" +
                "                    WHEN indexForMedian=1\n" +
                "                         AND c.julian_month%2=1\n" +
                "                         AND a.order_id=(c.julian_month/2) THEN a.poisInMonth\n" +
                "                    WHEN indexForMedian=1\n" +
                "                         AND c.julian_month%2=0\n" +
                "                         AND (a.order_id=(c.julian_month/2)\n" +
                "                              OR a.order_id=(c.julian_month/2-1)) THEN a.poisInMonth\n" +
                "                END) AS medianOfsocialPoisPerMonth,\n" +
                "               MAX (CASE\n" +
                "                        WHEN indexForMedian=0 THEN 0\n" +
                "                        WHEN indexForMedian=1\n" +
                "                             AND c.julian_month%2=1\n" +
                "                             AND a.order_id=(c.julian_month/2) THEN a.typesList\n" +
                "                        WHEN indexForMedian=1\n" +
                "                             AND c.julian_month%2=0\n" +
                "                             AND (a.order_id=(c.julian_month/2)\n" +
                "                                  OR a.order_id=(c.julian_month/2-1)) THEN a.typesList\n" +
                "                    END) AS typesListForMedianOfsocialPoisPerMonth\n" +
                "   FROM orderedRelevantSocialEventsPerMonth AS a,\n" +
                "        indexForMedianMonths AS b,\n" +
                "        numOfMonthsForMedian AS c \n" +
                "        ) \n" +
                "\n" +
                "SELECT medianOfsocialPoisPerMonth,\n" +
                "       typesListForMedianOfsocialPoisPerMonth\n" +
                "\n" +
                "FROM medianOfsocialPoisPerMonth\n";

        // The final SELECT aggregates without GROUP BY, so it returns one row; the count check
        // still keeps moveToFirst off an empty cursor, and try-with-resources closes the cursor on
        // every path.
        try (Cursor c = db.rawQuery(sql, null)) {
            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                socialData = new SocialData(c);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return socialData;
    }

    /**
     * Grades and score labels pair up: 100 goes with "High", 50 with "Medium" and 0 with "Low".
     */
    private static final int HIGH_BUTTERFLY_GRADE = 100;
    private static final int MEDIUM_GRADE = 50;
    private static final int LOW_GRADE = 0;

    private static final String HIGH_SCORE = "High";
    private static final String MEDIUM_SCORE = "Medium";
    private static final String LOW_SCORE = "Low";

    /**
     * Exactly one of these three texts becomes the only criteria entry on each run, chosen by the
     * same thresholds as the level.
     */
    private static final String HIGH_TIMES_CRITERIA = "You go out frequently. On average,7+ times in a month";
    private static final String MEDIUM_TIMES_CRITERIA = "You go out from time to time. On average, 3-6 times in a month";
    private static final String LOW_TIMES_CRITERIA = "You go out rarely. On average up to 2 times in a month";

    private static final String HIGH_MINUTES_CRITERIA = "Because you are spending 60+ minutes per social activity";

    private enum Level {LOW, MEDIUM, HIGH}

    /**
     * JSON keys under which addSpecificProfileData stores the additional-info and places arrays.
     */
    private static final String PLACES_KEY = "Places";
    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";

    /**
     * Every field is cleared first, so nothing from a previous generate() survives, including when
     * data is null.
     */
    private void updateInnerState(SocialData data) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mPlaces.clear();
        mGrade = 0;

        Level level;
        long socialPoisPerMonth = 0;
        if (data != null) {
            socialPoisPerMonth = SocialData.getMedialOfSocialPoisPerMonth(data);
        }
        // The type list is split on commas, which is the GROUP_CONCAT separator, and each piece is
        // lowercased with the default locale. Only restaurant, bar, cafe, nightclub and cinema are
        // mapped, so values such as "pub", "fast food" or a list of "0" add nothing. For example,
        // "bar,restaurant" makes mPlaces ["Bar", "Restaurant"] in that order.
        if (data != null && !TextUtils.isEmpty(SocialData.getTypesList(data))) {
            String[] types = SocialData.getTypesList(data).split(",");
            for (String type : types) {
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                String typeLower = type.toLowerCase(Locale.getDefault());
                switch (typeLower) {
                    case "restaurant":
                        mAdditionalInfo.add(ADDITIONAL_INFO_RESTAURANT_LOVER);
                        mPlaces.add(PLACES_INFO_RESTAURANT);
                        break;
                    case "bar":
                        mAdditionalInfo.add(ADDITIONAL_INFO_BAR_GOER);
                        mPlaces.add(PLACES_INFO_BAR);
                        break;
                    case "cafe":
                        mAdditionalInfo.add(ADDITIONAL_INFO_CAFE_ENTHUSIAST);
                        mPlaces.add(PLACES_INFO_CAFE);
                        break;
                    case "nightclub":
                        mAdditionalInfo.add(ADDITIONAL_INFO_NIGHTCLUB_LOVER);
                        mPlaces.add(PLACES_INFO_NIGHTCLUB);
                        break;
                    case "cinema":
                        mAdditionalInfo.add(ADDITIONAL_INFO_MOVIER_GOER);
                        mPlaces.add(PLACES_INFO_CINEMA);
                        break;
                }
            }
        }

        // The thresholds are inclusive upper bounds: 0 to 2 is LOW, 3 to 6 is MEDIUM and 7 or more
        // is HIGH. For example, a median of 4.5 is read as 4, which gives MEDIUM, grade 50 and
        // score "Medium".
        if (socialPoisPerMonth <= 2) {
            level = Level.LOW;
            mCriteria.add(LOW_TIMES_CRITERIA);
        } else if (socialPoisPerMonth <= 6) {
            level = Level.MEDIUM;
            mCriteria.add(MEDIUM_TIMES_CRITERIA);
        } else {
            level = Level.HIGH;
            mCriteria.add(HIGH_TIMES_CRITERIA);
        }

        // Each Level value has a case, so mScore and mGrade are always set here.
        switch (level) {
            case LOW:
                mScore = LOW_SCORE;
                mGrade = LOW_GRADE;
                break;
            case MEDIUM:
                mScore = MEDIUM_SCORE;
                mGrade = MEDIUM_GRADE;
                break;
            case HIGH:
                mScore = HIGH_SCORE;
                mGrade = HIGH_BUTTERFLY_GRADE;
                break;
        }
    }

    /**
     * Both lists are copied into new JSONArrays in list order. When no type was recognised, both
     * keys are still written and hold empty arrays; JSONObject.put replaces any value already
     * stored under those keys.
     */
    @Override
    public void addSpecificProfileData(JSONObject profileObject) throws JSONException {
        JSONArray additionalInfoJsonArray = new JSONArray();
        for (String s : mAdditionalInfo) {
            additionalInfoJsonArray.put(s);
        }
        JSONArray placesJsonArray = new JSONArray();
        for (String s : mPlaces) {
            placesJsonArray.put(s);
        }
        profileObject.put(ADDITIONAL_INFO_KEY, additionalInfoJsonArray);
        profileObject.put(PLACES_KEY, placesJsonArray);
    }

    @Override
    public JSONObject generate() {
        // The query runs first and the state update second, so any getter called during
        // super.generate() sees this run's values.
        SocialData butterflyData = socialRequest();
        updateInnerState(butterflyData);
        return super.generate();
    }

    @Override
    public List<String> getCriteria() {
        // Returns the live list, not a copy; the next generate() clears and refills it.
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
