// Stand-in for the UXCam SDK (com.uxcam:uxcam), which is not served. Records the configuration,
// screen names, events and user properties in memory; no session is recorded or uploaded.
package com.uxcam;

import com.uxcam.datamodel.UXConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UXCam {
    private static UXConfig config;
    private static String userIdentity;
    private static String screenName;
    private static final Map<String, Object> userProperties = new LinkedHashMap<>();
    private static final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    public static synchronized void startWithConfiguration(UXConfig configuration) {
        config = configuration;
    }

    public static synchronized void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public static synchronized void logEvent(String eventName, Map<String, Object> properties) {
        events.add(new java.util.AbstractMap.SimpleEntry<>(eventName,
                properties == null ? new HashMap<String, Object>() : new HashMap<>(properties)));
    }

    public static synchronized void setUserProperty(String key, String value) {
        userProperties.put(key, value);
    }

    public static synchronized void setUserProperty(String key, int value) {
        userProperties.put(key, value);
    }

    public static synchronized void setUserProperty(String key, boolean value) {
        userProperties.put(key, value);
    }

    public static synchronized void setUserIdentity(String identity) {
        userIdentity = identity;
    }

    public static synchronized void tagScreenName(String name) {
        screenName = name;
    }

    /** The stand-in has no SDK version of its own. */
    public static String getSdkVersionInfo() {
        return "stand-in";
    }
}
