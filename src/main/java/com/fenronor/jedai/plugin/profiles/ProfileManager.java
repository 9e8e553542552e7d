/*
 * Keeps one profile object per active profile name and produces their JSON on request.
 * setActiveProfiles reconciles the map with a new name set, removing entries not in it and
 * creating newly listed ones through a name switch. getProfiles opens a readable database, builds
 * one ProfileState from the current home cluster, office clusters and work week, gives it to each
 * selected profile, and collects the non-null JSON each generates. The mProfiles monitor guards
 * every read and change of the map, so reconciliation and generation never interleave.
 */
package com.fenronor.jedai.plugin.profiles;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;
import com.fenronor.jedai.plugin.profiles.profile.AutomotiveProfile;
import com.fenronor.jedai.plugin.profiles.profile.CarOwnerProfile;
import com.fenronor.jedai.plugin.profiles.profile.CarParkUserProfile;
import com.fenronor.jedai.plugin.profiles.profile.CommuterProfile;
import com.fenronor.jedai.plugin.profiles.profile.DomesticLeisureTravelerProfile;
import com.fenronor.jedai.plugin.profiles.profile.FamilyStatusProfile;
import com.fenronor.jedai.plugin.profiles.profile.FrequentFlyerProfile;
import com.fenronor.jedai.plugin.profiles.profile.GolfProfile;
import com.fenronor.jedai.plugin.profiles.profile.MBLoyaltyProfile;
import com.fenronor.jedai.plugin.profiles.profile.PhysicalActivityProfile;
import com.fenronor.jedai.plugin.profiles.profile.Profile;
import com.fenronor.jedai.plugin.profiles.profile.ShoppingProfile;
import com.fenronor.jedai.plugin.profiles.profile.SocialProfile;
import com.fenronor.jedai.plugin.profiles.profile.TimeSpentAtHomeProfile;
import com.fenronor.jedai.plugin.profiles.profile.WorkStatusProfile;
import com.fenronor.jedai.plugin.utils.JedAIDatabaseFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileManager {

    /**
     * HashMap rounds this to a table of 16, and with load factor 1 it resizes only past 16
     * entries, so the fourteen names addNewProfiles knows fit without growth.
     */
    private static final int INITIAL_CAPACITY = 15;

    /**
     * Keyed by the configured name; this object is also the lock for all access to the map.
     */
    private final Map<String, Profile> mProfiles = new HashMap<>(INITIAL_CAPACITY, 1);
    private final JedAIDatabaseFactory mDatabaseFactory;
    private final HomeOfficeClusterCalculator mHomeOfficeClusterCalculator;
    private final SystemTime mSystemTime;

    public ProfileManager(JedAIDatabaseFactory databaseFactory,
                          HomeOfficeClusterCalculator homeOfficeClusterCalculator,
                          SystemTime systemTime) {
        mDatabaseFactory = databaseFactory;
        mHomeOfficeClusterCalculator = homeOfficeClusterCalculator;
        mSystemTime = systemTime;
    }



    /**
     * Runs only under the mProfiles lock. Names already present keep their existing object and its
     * fields. A name that matches no case is skipped, so it never reaches getActiveProfiles or the
     * generated output.
     */
    private void addNewProfiles(@NonNull Set<String> activeProfiles) {

        for (String activeProfile : activeProfiles) {
            if (!mProfiles.containsKey(activeProfile)) {
                switch (activeProfile) {
                    case "Time Spent At Home During a Workday":
                        mProfiles.put(activeProfile, new TimeSpentAtHomeProfile());
                        break;
                    case AutomotiveProfile.PROFILE_NAME:
                        mProfiles.put(activeProfile, new AutomotiveProfile());
                        break;
                    case "Car Park User":
                        mProfiles.put(activeProfile, new CarParkUserProfile());
                        break;
                    case "Work Status":
                        mProfiles.put(activeProfile, new WorkStatusProfile());
                        break;
                    case "Family Status":
                        mProfiles.put(activeProfile, new FamilyStatusProfile());
                        break;
                    case "Physical Activity":
                        mProfiles.put(activeProfile, new PhysicalActivityProfile());
                        break;
                    case "MB Loyalty":
                        mProfiles.put(activeProfile, new MBLoyaltyProfile());
                        break;
                    case "Commuter":
                        mProfiles.put(activeProfile, new CommuterProfile());
                        break;
                    case CarOwnerProfile.PROFILE_NAME:
                        mProfiles.put(activeProfile, new CarOwnerProfile());
                        break;
                    case "Frequent Flyer":
                        mProfiles.put(activeProfile, new FrequentFlyerProfile());
                        break;
                    case "Domestic Leisure Traveler (Weekends)":
                        mProfiles.put(activeProfile, new DomesticLeisureTravelerProfile());
                        break;
                    case "Social":
                        mProfiles.put(activeProfile, new SocialProfile());
                        break;
                    case "Shopping":
                        mProfiles.put(activeProfile, new ShoppingProfile());
                        break;
                    case "Golf":
                        mProfiles.put(activeProfile, new GolfProfile());
                        break;
                }
            }
        }
    }

    @NonNull
    private ProfileState getProfileState(@NonNull DatabaseHelper databaseHelper) {
        // The home cluster is looked up as of now. Office clusters are searched only when a home
        // cluster exists, using its id and the work-week bounds; otherwise officeClusterData stays
        // null and profiles get null from getOfficeClusters.
        HomeOfficeClusterCalculator.ClusterData homeClusterData = mHomeOfficeClusterCalculator.getHomeClusterData(mSystemTime.currentTimeMillis());
        List<HomeOfficeClusterCalculator.ClusterData> officeClusterData = null;
        JedAIWeekData workingDays = JedAIWeekData.getInstance();
        if (homeClusterData != null) {
            officeClusterData = mHomeOfficeClusterCalculator.getOfficeClusters(homeClusterData.clusterId, workingDays.getSQLiteWorkweekBegin(), workingDays.getSQLiteWorkweekEnd(), mSystemTime.currentTimeMillis());
        }
        return new ProfileState(databaseHelper, homeClusterData, officeClusterData, workingDays);
    }

    /**
     * Names are collected first and removed afterwards, because removing from mProfiles while
     * iterating its keySet would throw ConcurrentModificationException.
     */
    private void removeUnusedProfiles(@NonNull Set<String> activeProfiles) {
        Set<String> unusedProfiles = new HashSet<>();

        for (String name : mProfiles.keySet()) {
            if (!activeProfiles.contains(name)) {
                unusedProfiles.add(name);
            }
        }

        for (String unusedProfile : unusedProfiles) {
            mProfiles.remove(unusedProfile);
        }
    }

    @NonNull
    public Set<String> getActiveProfiles() {
        Set<String> result;
        // The copy is taken under the lock, so callers get a snapshot that later reconciliation
        // does not change.
        synchronized (mProfiles) {
            result = new HashSet<>(mProfiles.keySet());
        }
        return result;
    }

    /**
     * @return list of profiles fetches current profile data from the database, the method  {@link ProfileManager#setActiveProfiles(Set<String> activeProfiles)}  must be called first.
     */
    public JSONArray getProfiles() {
        // Passing null means no name filter, so every active profile is generated.
        return getProfiles(null);
    }

    /**
     * @param activeProfiles A set of profile names.
     *                       Notifies the ProfileManager what are the active profiles,
     *                       thus the profiles that will be generated when getProfiles() is called.
     *                       <p>
     *                       The method should be called every time a profile config update occurs.
     */
    public void setActiveProfiles(@NonNull Set<String> activeProfiles) {
        // Removal and creation run under one lock, so getProfiles sees either the old set or the
        // new one, never a mix.
        synchronized (mProfiles) {
            removeUnusedProfiles(activeProfiles);
            addNewProfiles(activeProfiles);
        }
    }

    /**
     * Returns null when no readable database is available, otherwise an array that may be empty. A
     * profile is included when profileName is null or contains its getProfileName; for example,
     * with Automotive and Car Owner active and a filter of only "Car Owner", just the Car Owner
     * object is generated.
     */
    public JSONArray getProfiles(List<String> profileName) {
        SQLiteDatabase db;
        DatabaseHelper databaseHelper = mDatabaseFactory.getReadableDatabase();
        db = databaseHelper.getReadableDatabaseSafe();

        if (db == null) {
            return null;
        }
        // Built once, outside the lock, so cluster lookups do not hold up setActiveProfiles, and
        // every selected profile shares the same state.
        ProfileState data = getProfileState(databaseHelper);

        JSONArray profiles = new JSONArray();

        synchronized (mProfiles) {
            for (Profile profile : mProfiles.values()) {
                if (profileName == null || profileName.contains(profile.getProfileName())) {
                    // Must precede generate, because profiles read the database through this
                    // state.
                    profile.setProfileState(data);
                    JSONObject profileObj = profile.generate();
                    // A null result leaves that profile out rather than adding a JSON null.
                    if (profileObj != null) {
                        profiles.put(profileObj);
                    }
                }
            }
        }

        return profiles;
    }

}
