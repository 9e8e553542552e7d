/*
 * Grades the user as Non-Flyer, Bronze or Gold by counting airport visits in the home country that
 * are followed by time abroad. generate first counts visits recorded in another country. If there
 * are any, it fetches home-country airport visits in order of entry and checks whether location
 * fixes abroad fall between each one and the next, or within two weeks after the last. The number
 * of such windows passes through TravelData into updateInnerState, which chooses the score, grade
 * and criterion exposed by the getters and addSpecificProfileData. Every query reads the country
 * from the profile state's home cluster, so generate returns early without one.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrequentFlyerProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Frequent Flyer";

    private static final String NON_FLYER_CRITERIA = "Because you have not flown within the year";
    private static final String BRONZE_FLIGHTS_PER_YEAR_CRITERIA = "Because you've flown 1-4 times throughout the year";
    private static final String GOLD_FLIGHTS_PER_YEAR_CRITERIA = "Because you've flown 5+ times throughout the year";

    private static final String NON_FLYER_SCORE = "Non-Flyer";
    private static final String BRONZE_SCORE = "Bronze";
    private static final String GOLD_SCORE = "Gold";

    /**
     * Grades pair with the scores: Non-Flyer is 0, Bronze is 50 and Gold is 100.
     */
    private static final int NON_FLYER_GRADE = 0;
    private static final int BRONZE_GRADE = 50;
    private static final int GOLD_GRADE = 100;

    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";
    private static final String FLIGHTS_PER_YEAR_KEY = "FlightsPerYear";

    private static final String AIRPORT_VISITS_DURATION_KEY = "AirportVisitsDuration";
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();

    private static final String ADDITIONAL_INFO_INTERNATIONAL_FLYER = "International Flyer - Because you have traveled overseas";

    private String mScore = "";
    private int mGrade;
    private int mFlightsPerYear;
    private long mAirportVisitsDuration;

    /**
     * Returns visits to points of interest whose Type is airport or aeroway, ignoring case, that
     * have an entry time and lie in the home country. They are ordered by entry time ascending
     * because generate pairs each visit with the next one.
     */
    private List<AirportData> airportsRequest() {
        final List<AirportData> airportVisits = new ArrayList<>();
        SQLiteDatabase db = mProfileState.getDb();
        if (db == null) {
            return airportVisits;
        }

        final String SQL_QUERY =
                "SELECT" +
                        "   Name," +
                        "   visit.Latitude as Latitude," +
                        "   visit.Longitude as Longitude," +
                        "   EnterTimestamp," +
                        "   ExitTimestamp," +
                        "   LOWER(NetCountry)" +
                        " FROM" +
                        "   visit " +
                        "   LEFT JOIN" +
                        "     VisitedPois vp" +
                        " WHERE" +
                        "   visit.PoiId = vp._id" +
                        "   AND LOWER(Type) IN" +
                        "   (" +
                        "     'airport'," +
                        "     'aeroway'" +
                        "   )" +
                        "   AND EnterTimestamp > 0 " +
                        "   AND LOWER(NetCountry) == ?" +
                        " ORDER BY" +
                        "   EnterTimestamp ASC";

        // getHomeCluster is dereferenced directly, so this relies on generate having checked it
        // for null.
        try (Cursor cursor = db.rawQuery(SQL_QUERY,
                new String[]{mProfileState.getHomeCluster().country})) {

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    airportVisits.add(new AirportData(cursor));
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return airportVisits;
    }

    /**
     * Counts Visit rows whose country differs case-insensitively from the home cluster's. The
     * result is 0 without a database or on an SQL error.
     */
    private int foreignCountryVisitsNumberRequest() {
        SQLiteDatabase db = mProfileState.getDb();
        if (db == null) {
            return 0;
        }
        int visits = 0;

        final String SQL_QUERY =
                "select " +
                        "count(*) " +
                        "from Visit " +
                        "where lower(NetCountry) <> lower(?) and NetCountry >0";

        try (Cursor cursor = db.rawQuery(SQL_QUERY,
                new String[]{mProfileState.getHomeCluster().country})) {

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                visits = cursor.getInt(0);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return visits;
    }

    /**
     * Counts distinct days, grouped by integer Julian day number, that have Location fixes outside
     * the home country strictly between the two millisecond bounds.
     */
    private int daysAbroadRequest(long startTs, long endTs) {
        SQLiteDatabase db = mProfileState.getDb();
        if (db == null) {
            return 0;
        }

        int daysNumber = 0;
        final String SQL_QUERY =
                "WITH daysAbroad AS " +
                        "(" +
                        "   SELECT" +
                        "      CAST(strftime('%J', DATETIME((LocationTime) / 1000, 'unixepoch')) AS INTEGER) dayOfLoc" +
                        "    FROM" +
                        "      Location" +
                        "    WHERE" +
                        "      LOWER(NetCountry) != ? " +
                        "      AND LocationTime > ? " +
                        "      AND LocationTime < ?" +
                        "    GROUP BY" +
                        "      dayOfLoc" +
                        ")" +
                        "SELECT " +
                        "  COUNT(*) " +
                        "FROM " +
                        "  daysAbroad";

        // Binds the home country, then the start and end timestamps as strings.
        try (Cursor cursor = db.rawQuery(SQL_QUERY,
                new String[]{mProfileState.getHomeCluster().country, String.valueOf(startTs), String.valueOf(endTs)})) {

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                daysNumber = cursor.getInt(0);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return daysNumber;
    }

    /**
     * Zero foreign visits or missing travel data gives Non-Flyer. Otherwise a count of 4 or fewer
     * gives Bronze and anything higher gives Gold. A count of 0 while foreign visits exist still
     * lands in Bronze.
     */
    private void updateInnerState(int foreignCountryVisitsNumber, TravelData travelData) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mFlightsPerYear = 0;
        mGrade = 0;

        if (foreignCountryVisitsNumber == 0 || travelData == null) {
            mCriteria.add(NON_FLYER_CRITERIA);
            mScore = NON_FLYER_SCORE;
            mGrade = NON_FLYER_GRADE;

            return;
        }

        mFlightsPerYear = TravelData.getTotalInternationalFlights(travelData);
        if(mFlightsPerYear <= 4) {
            mScore = BRONZE_SCORE;
            mGrade = BRONZE_GRADE;
            mCriteria.add(BRONZE_FLIGHTS_PER_YEAR_CRITERIA);
        } else{
            mScore = GOLD_SCORE;
            mGrade = GOLD_GRADE;
            mCriteria.add(GOLD_FLIGHTS_PER_YEAR_CRITERIA);
        }
    }

    /**
     * Writes the info array and the computed FlightsPerYear count into the profile object.
     */
    @Override
    public void addSpecificProfileData(JSONObject jsonObject) throws JSONException {
        JSONArray additionalInfo = new JSONArray();
        for (String info : mAdditionalInfo) {
            additionalInfo.put(info);
        }
        jsonObject.put(ADDITIONAL_INFO_KEY, additionalInfo);
        jsonObject.put(FLIGHTS_PER_YEAR_KEY, mFlightsPerYear);
    }

    @Override
    public JSONObject generate() {
        // The request methods below dereference the home cluster, so this check must come first.
        if (mProfileState.getHomeCluster() == null) {
            return null;
        }

        int daysAbroad = 0;
        final int visitsNumber = foreignCountryVisitsNumberRequest();
        // Airport windows are examined only when at least one foreign visit exists; otherwise
        // daysAbroad stays 0.
        if (visitsNumber > 0) {
            final List<AirportData> airportsData = airportsRequest();
            // A trip counts when days abroad lie between one airport visit and the next;
            // after the last airport visit a two-week window is checked
            for (int i = 0; i < airportsData.size(); i++) {
                final long landingDate = AirportData.getEnterTimestamp(airportsData.get(i));
                // Three airport visits A, B and C give the windows A to B, B to C, and C to C plus
                // 14 days. The two-week constant, 1,209,600,000 ms, fits in an int before it is
                // widened by the long addition.
                final long boardingDate = i < (airportsData.size() - 1) ? AirportData.getEnterTimestamp(airportsData.get(i + 1)) : AirportData.getEnterTimestamp(airportsData.get(i)) + 2 * (7 * 24 * 60 * 60 * 1000);
                // Each window adds at most one, however many days abroad it contains.
                if (daysAbroadRequest(landingDate, boardingDate) > 0) {
                    daysAbroad++;
                }
            }
        }

        // daysAbroad, the number of windows with time abroad, becomes the total that
        // updateInnerState grades.
        updateInnerState(visitsNumber, new TravelData(daysAbroad, 0));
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
     * Keeps the entry timestamp of one airport visit row. getColumnIndexOrThrow throws if any
     * named column is absent from the query.
     */
    public static class AirportData {

        private final long enterTimestamp;

        public AirportData(@NonNull final Cursor cursor) {
            String airportName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME));
            double latitude = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_LATITUDE));
            double longitude = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_LONGITUDE));
            enterTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ENTER_TIMESTAMP));
            long exitTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_EXIT_TIMESTAMP));
        }

        private static final String COLUMN_NAME = "Name";
        private static final String COLUMN_LATITUDE = "Latitude";
        private static final String COLUMN_LONGITUDE = "Longitude";
        private static final String COLUMN_ENTER_TIMESTAMP = "EnterTimestamp";
        private static final String COLUMN_EXIT_TIMESTAMP = "ExitTimestamp";


        public static long getEnterTimestamp(AirportData airportData) {
            return airportData.enterTimestamp;
        }
    }

    /**
     * getTotalInternationalFlights returns the first constructor argument, which is the value
     * updateInnerState grades.
     */
    public static class TravelData {
        private final int totalInternationalFlights;

        public TravelData(final int totalDaysAbroad, final int totalDmesticFlights) {
            this.totalInternationalFlights = totalDaysAbroad;
        }

        public static int getTotalInternationalFlights(TravelData travelData) {
            return travelData.totalInternationalFlights;
        }
    }

}
