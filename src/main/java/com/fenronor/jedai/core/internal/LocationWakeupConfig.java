package com.fenronor.jedai.core.internal;

import com.google.android.gms.location.Priority;

/** The periodic "wake-up" location request: whether it runs, its interval and its priority. */
public final class LocationWakeupConfig {
    private static final LocationWakeupConfig INSTANCE = new LocationWakeupConfig();

    private volatile boolean enabled;
    private volatile long intervalSeconds = 240;
    private volatile int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;

    private LocationWakeupConfig() {
    }

    public static LocationWakeupConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    public int getPriority() {
        return priority;
    }

    public void update(boolean enabled, long intervalSeconds, int priority) {
        this.enabled = enabled;
        this.intervalSeconds = intervalSeconds;
        this.priority = priority;
    }
}
