/*
 * Grades work status from how many office clusters the shared profile state holds. generate()
 * counts them and updateInnerState maps zero, one or more to a score, a grade and one criterion
 * before the base class generate() runs.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The profile logic to check the the working status of a user: no location, single location, multiple locations.
 */
public class WorkStatusProfile extends BaseProfile {
    private static final int NON_WORKER_GRADE = 0;

    private static final int SINGLE_LOCATION_GRADE = 50;

    private static final int MULTIPLE_LOCATIONS_GRADE = 100;

    private static final String NON_WORKER_SCORE = "No Location";

    private static final String SINGLE_LOCATION_SCORE = "Single Location";

    private static final String MULTIPLE_LOCATIONS_SCORE = "Multiple Locations";

    private static final String NON_WORKER_CRITERIA = "";

    private static final String SINGLE_LOCATION_CRITERIA = "Because you work in one location during the working week";

    private static final String MULTIPLE_LOCATIONS_CRITERIA = "Because you work in %d locations during the working week";

    public static final String PROFILE_NAME = "Work Status";

    /**
     * Set in every branch of updateInnerState, so it needs no separate reset; it is 0 until
     * generate() first runs.
     */
    private int mGrade;

    private String mScore = "";

    private final List<String> mCriteria = new ArrayList<>();

    private final List<String> mAdditionalInfo = new ArrayList<>();

    /**
     * Clears the lists before refilling them, and adds exactly one criterion each time, even the
     * empty string for zero clusters, so the criteria list holds one entry after every run.
     */
    private void updateInnerState(final int pOfficeClustersCount) {

        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();

        if (pOfficeClustersCount == 0) {
            mScore = NON_WORKER_SCORE;
            mGrade = NON_WORKER_GRADE;
            mCriteria.add(NON_WORKER_CRITERIA);
        } else if (pOfficeClustersCount == 1) {
            mScore = SINGLE_LOCATION_SCORE;
            mGrade = SINGLE_LOCATION_GRADE;
            mCriteria.add(SINGLE_LOCATION_CRITERIA);
        } else {
            mScore = MULTIPLE_LOCATIONS_SCORE;
            mGrade = MULTIPLE_LOCATIONS_GRADE;
            // %d takes the count, so 3 clusters give "Because you work in 3 locations during the
            // working week".
            mCriteria.add(String.format(MULTIPLE_LOCATIONS_CRITERIA, pOfficeClustersCount));
        }
    }

    @Override
    public void addSpecificProfileData(final JSONObject pContent) {
        JSONArray additionalInfoJson = new JSONArray();
        for (String info : mAdditionalInfo) {
            additionalInfoJson.put(info);
        }
    }

    @Override
    public JSONObject generate() {
        final List<HomeOfficeClusterCalculator.ClusterData> officeClusters = mProfileState.getOfficeClusters();
        // A null list counts as no office, which gives "No Location" and grade 0.
        final int officeClustersCount = officeClusters == null ? 0 : officeClusters.size();
        updateInnerState(officeClustersCount);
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
}
