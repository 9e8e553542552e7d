package com.fenronor.jedai.core.internal;

import android.os.Handler;

/** Holds what the core's timeline needs: transitions, stats, connectivity, wakeups and activity updates. */
public final class TimelineManager {
    private final ActivityTransitionEvent activityTransitionEvent;
    private final StatsStore statsStore;
    private final ConnectionMonitor connectionMonitor;
    private final FusedWakeupScheduler fusedWakeupScheduler;
    private final ActivityUpdatesManager activityUpdatesManager;
    private final Handler handler;

    public TimelineManager(ActivityTransitionEvent activityTransitionEvent, StatsStore statsStore, ConnectionMonitor connectionMonitor,
            FusedWakeupScheduler fusedWakeupScheduler, ActivityUpdatesManager activityUpdatesManager, Handler handler) {
        this.activityTransitionEvent = activityTransitionEvent;
        this.statsStore = statsStore;
        this.connectionMonitor = connectionMonitor;
        this.fusedWakeupScheduler = fusedWakeupScheduler;
        this.activityUpdatesManager = activityUpdatesManager;
        this.handler = handler;
    }
}
