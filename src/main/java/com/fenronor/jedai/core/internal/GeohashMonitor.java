package com.fenronor.jedai.core.internal;

/** Built by GeohashMonitorFactory from its providers; keeps what it is given. */
public final class GeohashMonitor {
    private final TimerScheduler timerScheduler;
    private final TimerHandle timerHandle;
    private final GeohashStore geohashStore;
    private final GeohashResolver geohashResolver;

    public GeohashMonitor(TimerScheduler timerScheduler, TimerHandle timerHandle, GeohashStore geohashStore, GeohashResolver geohashResolver) {
        this.timerScheduler = timerScheduler;
        this.timerHandle = timerHandle;
        this.geohashStore = geohashStore;
        this.geohashResolver = geohashResolver;
    }
}
