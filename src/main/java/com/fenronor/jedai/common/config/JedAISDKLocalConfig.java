/*
 * Holds the SDK's local settings, which are filled through setters and read through getters, and
 * turns part of them into a JSONObject that the base class's toString prints. The profile and
 * mandatory-report sets are created with the object and are only refilled or extended. The two
 * microsegment sets start as null and are stored by reference. toJSON writes the usage URL and
 * three arrays, and writes an empty array for any microsegment set that is still null. The
 * analytics flag and the mandatory reports are not part of the JSON.
 */
package com.fenronor.jedai.common.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JedAISDKLocalConfig extends BaseSDKConfigItem {
    /**
     * Keys under which toJSON writes each value; anything that parses this JSON must use these
     * exact strings.
     */
    public static final String ACTIVE_PROFILES = "ActiveReportProfiles";
    public static final String ACTIVE_MICROSEGMENTS = "ActiveAppMicrosegments";
    public static final String ACTIVE_MICROSEGMENTS_CONSUMER_1 = "ActiveAppMicrosegmentsForComsumer1";
    public static final String USAGE_REPORT_URL ="UsageReportUrl";

    private final Set<String> mActiveProfiles = new HashSet<>();
    private String mReportUsageUrl = "https://api.example/reports/usage/periodical";
    private boolean mSendAudienceAnalytics = true;

    private final Set<String> mMandatoryReports = new HashSet<>();
    /**
     * Null until the matching setter is called, so callers of the getters must handle null.
     */
    private Set<com.fenronor.jedai.common.stats.MicrosegmentGroup> mActiveMicrosegmentGroups = null;
    private Set<com.fenronor.jedai.common.stats.Stats.Type> mActiveMicrosegmentsConsumer1 = null;


    public JedAISDKLocalConfig(){}


    public boolean isSendAudienceAnalytics() {
        return mSendAudienceAnalytics;
    }


    public Set<com.fenronor.jedai.common.stats.MicrosegmentGroup> getActiveMicrosegmentGroups(){
        return mActiveMicrosegmentGroups;
    }

    public Set<com.fenronor.jedai.common.stats.Stats.Type> getActiveMicrosegmentsConsumer1(){
        return mActiveMicrosegmentsConsumer1;
    }

    /**
     * Returns the owned set itself, so a caller that changes it changes this config.
     */
    @NonNull
    public Set<String> getActiveProfiles() {
        return mActiveProfiles;
    }

    public String getReportUsageUrl() {
        return mReportUsageUrl;
    }

    public void setSendAudienceAnalytics(boolean info){
        mSendAudienceAnalytics = info;
    }
    
    /**
     * Refills the owned set instead of keeping the argument, so later changes to the caller's set
     * do not reach this config. Passing the set from getActiveProfiles clears it before copying,
     * so it ends up empty.
     */
    public void setActiveProfiles(@NonNull Set<String> activeProfiles) {
        mActiveProfiles.clear();
        mActiveProfiles.addAll(activeProfiles);
    }

    /**
     * Keeps the caller's set by reference, unlike setActiveProfiles, so later changes to that set
     * show up here and in toJSON.
     */
    public void setActiveMicrosegmentGroups(@NonNull Set<com.fenronor.jedai.common.stats.MicrosegmentGroup> activeMicrosegments) {
        mActiveMicrosegmentGroups = activeMicrosegments;
    }

    public void setActiveMicrosegmentsConsumer1(@NonNull Set<com.fenronor.jedai.common.stats.Stats.Type> activeMicrosegments) {
        mActiveMicrosegmentsConsumer1 = activeMicrosegments;
    }    

    public void setReportUsageUrl(@NonNull String reportUsageUrl) {
        mReportUsageUrl = reportUsageUrl;
    }
    
    /**
     * Only adds and never removes. A report that is already present is kept once, because the
     * target is a set.
     */
    public void addMandatoryReports(Set<String> mandatoryReports){
        mMandatoryReports.addAll(mandatoryReports);
    }

    public Set<String> getMandatoryReports() {
        return mMandatoryReports;
    }


    @NonNull
    @Override
    public Object toJSON() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(USAGE_REPORT_URL, mReportUsageUrl);

        JSONArray object = new JSONArray();

        // Each entry is written as its getValue(). For a set with two groups, the array gets their
        // two values in the set's iteration order, which is not defined for a HashSet.
        if(mActiveMicrosegmentGroups != null) {
            for (com.fenronor.jedai.common.stats.MicrosegmentGroup status : mActiveMicrosegmentGroups) {
                object.put(status.getValue());
            }
        }
        result.put(ACTIVE_MICROSEGMENTS, object);

        JSONArray object1 = new JSONArray();
        if(mActiveMicrosegmentsConsumer1 != null) {
            for (com.fenronor.jedai.common.stats.Stats.Type status : mActiveMicrosegmentsConsumer1) {
                object1.put(status.getValue());
            }
        }
        result.put(ACTIVE_MICROSEGMENTS_CONSUMER_1, object1);
        
        // Gives the reused variable a fresh array, so the consumer-1 array already put into the
        // result is not changed.
        object1 = new JSONArray();
        for (String profileName: mActiveProfiles) {
            object1.put(profileName);
        }
        result.put(ACTIVE_PROFILES, object1);
        
        return result;
    }
}
