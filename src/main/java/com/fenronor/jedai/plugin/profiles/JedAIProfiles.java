/*
 * Lazily created, process-wide entry point that hands profile requests to a shared ProfileManager
 * and returns its JSON arrays unchanged.
 */
package com.fenronor.jedai.plugin.profiles;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;

public class JedAIProfiles {

    private static Context sAppContext;
    private static JedAIProfiles sInstance;
    private static ProfileManager sProfileManager;

    private JedAIProfiles(final Context context) {
    }

    /**
     * Synchronized so that concurrent first calls create one instance, built from whatever
     * sAppContext holds at that moment.
     */
    public static synchronized JedAIProfiles getInstance() {
        if (sInstance == null) {
            sInstance = new JedAIProfiles(sAppContext);
        }
        return sInstance;
    }

    public Context getContext() {
        return sAppContext;
    }

    public JSONArray getProfiles() {
        return sProfileManager.getProfiles();
    }

    /**
     * Passes the name filter straight through; ProfileManager treats null as no filter.
     */
    public JSONArray getProfiles(List<String> profileName) {
        return sProfileManager.getProfiles(profileName);
    }

}
