/*
 * Shared JSON builder for profiles: generate asks the subclass getters for name, score, criteria
 * and grade and writes them under fixed keys, plus an Object entry marking the entry as a profile.
 * AutomotiveProfile and CarOwnerProfile override generate to refresh their fields first, then call
 * this one.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import com.fenronor.jedai.plugin.profiles.ProfileState;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProfile implements Profile {


    /**
     * Set by ProfileManager before each generate; subclasses reach the database through it.
     */
    protected ProfileState mProfileState;


    private static final String OBJECT_KEY ="Object";
    private static final String OBJECT_VALUE ="Profile";
    private static final String SCORE_KEY = "Score";
    private static final String CRITERIA_KEY = "Criteria";
    private static final String PROFILE_KEY = "Profile";
    private static final String GRADE_KEY = "Grade";



    /**
     * Subclass extras are added before Grade, so a subclass value under the Grade key would be
     * replaced. A JSONException is printed and the partly filled object is still returned, so this
     * path never yields null.
     */
    @Override
    public   JSONObject generate() {
        JSONObject profile = new JSONObject();
        try {
            JSONArray criteriaArray = new JSONArray();

            for (String criterion : getCriteria()) {
                criteriaArray.put(criterion);
            }

            profile.put(OBJECT_KEY, OBJECT_VALUE);
            profile.put(PROFILE_KEY, getProfileName());
            profile.put(SCORE_KEY, getScore());
            profile.put(CRITERIA_KEY, criteriaArray);
            addSpecificProfileData(profile);
            profile.put(GRADE_KEY, getGrade());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return profile;
    }

    public abstract void addSpecificProfileData(JSONObject profile) throws JSONException;

    public abstract String getScore() ;

    public abstract List<String> getCriteria();

    public abstract int getGrade();

    @Override
    public void setProfileState(ProfileState profileState) {
        mProfileState = profileState;
    }


}
