/*
 * Classifies the user as a car owner by counting the distinct days in the last 30 with car
 * activity. generate runs the count query, sets score, grade and one criterion, then BaseProfile
 * builds the JSON. Four or more days give grade 100 with the car-owner wording; anything else
 * gives grade 0 with empty strings.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CarOwnerProfile extends BaseProfile {


    public static final String PROFILE_NAME = "Car Owner";

    private static final String CAR_OWNER_SCORE = "You have a car";
    private static final String NOT_A_CAR_OWNER_SCORE = "";

    private static final int CAR_OWNER_GRADE = 100;
    private static final int NOT_A_CAR_OWNER_GRADE = 0;

    private static final String CAR_OWNER_CRITERIA = "Because you use a car often";
    private static final String NOT_A_CAR_OWNER_CRITERIA = "";

    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private int mGrade;


    /**
     * Holds the day count; getColumnIndexOrThrow throws IllegalArgumentException if the column is
     * absent.
     */
    public static class CarOwnerData {
        private static final String COLUMN_NUM_OF_CAR_USE_DAYS = "numOfCarUseDays";

        private final int numOfCarUseDays;

        public CarOwnerData(Cursor cursor) {
            this.numOfCarUseDays = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NUM_OF_CAR_USE_DAYS));
        }

        public static int getNumOfCarUseDays(CarOwnerData carOwnerData){
            return carOwnerData.numOfCarUseDays;
        }
    }

    /**
     * The inner query turns each activity's local start time into days before today, keeps
     * VehicleType 2 rows at offsets up to 30, and groups by offset so the outer COUNT gives
     * distinct days. For example, car trips 1, 1 and 5 days ago give 2. COUNT returns one row, so
     * null comes only from a missing database or a SQLException.
     */
    private CarOwnerData carOwnerRequest() {
        String cmdCarOwnerDataRequest=" select    count(*) as numOfCarUseDays from     (        select cast((strftime('%J', 'now') - strftime('%J', StartTimestampLocal / 1000, 'unixepoch')) as int) carUseDays     from        Activity    where        VehicleType = 2     and carUseDays <= 30     group by         carUseDays)";

        SQLiteDatabase db = mProfileState.getDb();
        if (db == null) {
            return null;
        }

        try (Cursor cursor = db.rawQuery(cmdCarOwnerDataRequest, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                return new CarOwnerData(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void updateInnerState(CarOwnerData carOwnerData) {
        // Reset before the branch so no state from an earlier generate carries over.
        mScore = "";
        mCriteria.clear();
        mGrade = NOT_A_CAR_OWNER_GRADE;

        // Inclusive: 4 days qualifies, 3 does not, and a null result counts as not an owner.
        if (carOwnerData != null && (CarOwnerData.getNumOfCarUseDays(carOwnerData) >= 4)) {

            mCriteria.add(CAR_OWNER_CRITERIA);
            mScore = CAR_OWNER_SCORE;
            mGrade = CAR_OWNER_GRADE;

        } else {
            // The empty criterion keeps the Criteria array at one entry.
            mCriteria.add(NOT_A_CAR_OWNER_CRITERIA);
            mScore = NOT_A_CAR_OWNER_SCORE;
            mGrade = NOT_A_CAR_OWNER_GRADE;
        }
    }

    @Override
    public JSONObject generate() {
        CarOwnerData carOwnerData = carOwnerRequest();
        updateInnerState(carOwnerData);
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

    @NonNull
    @Override
    public String getProfileName() {
        return PROFILE_NAME;
    }

    @Override
    public void addSpecificProfileData(JSONObject profile) {

    }
}
