package com.fenronor.jedai.core.internal;

import java.util.concurrent.TimeUnit;

/** Location update intervals: the default one and the one used while the user is in a vehicle. */
public final class LocationIntervalConfig {
    private static final LocationIntervalConfig INSTANCE = new LocationIntervalConfig();

    private volatile long defaultInterval = TimeUnit.MINUTES.toMillis(1);
    private volatile long activityInterval = TimeUnit.SECONDS.toMillis(30);

    private LocationIntervalConfig() {
    }

    public static LocationIntervalConfig getInstance() {
        return INSTANCE;
    }

    /** Interval in milliseconds when no vehicle activity is going on. */
    public long getDefaultInterval() {
        return defaultInterval;
    }

    /** Interval in milliseconds while the current activity is in a vehicle. */
    public long getActivityInterval() {
        return activityInterval;
    }

    public void setDefaultInterval(long intervalMillis) {
        defaultInterval = intervalMillis;
    }

    public void setActivityInterval(long intervalMillis) {
        activityInterval = intervalMillis;
    }
}
