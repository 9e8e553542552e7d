package com.fenronor.jedai.core.internal;

import android.os.Handler;

/** Built by {@link EventProcessor_Factory}. */
public final class EventProcessor {
    private final ActivityStateMonitor stateMonitor;
    private final StatsStore statsStore;
    private final ConnectionManager connectionManager;
    private final WakeupScheduler wakeupScheduler;
    private final EventCreator eventCreator;
    private final Handler handler;

    public EventProcessor(ActivityStateMonitor stateMonitor, StatsStore statsStore, ConnectionManager connectionManager,
                          WakeupScheduler wakeupScheduler, EventCreator eventCreator, Handler handler) {
        this.stateMonitor = stateMonitor;
        this.statsStore = statsStore;
        this.connectionManager = connectionManager;
        this.wakeupScheduler = wakeupScheduler;
        this.eventCreator = eventCreator;
        this.handler = handler;
    }
}
