/*
 * Keeps one process-wide AnalyticsTracker built from the context passed to init. getInstance
 * returns null until init has run, and each init call replaces the earlier instance and tracker.
 */
package app.fragment;

import android.content.Context;

import com.belnenor.pangousa.app.analytics.AnalyticsTracker;

/**
 * Holds the app wide analytics tracker.
 */
public class AnalyticsManager {

    public static AnalyticsManager instance;

    public Context context;

    public AnalyticsManager(Context context) {
        this.context = context;
        analytics = new AnalyticsTracker(context);
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        AnalyticsManager.instance = new AnalyticsManager(context);
    }

    public AnalyticsTracker analytics;

    public AnalyticsTracker getAnalytics() {
        return analytics;
    }
}
