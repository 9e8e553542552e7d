/*
 * A Dagger factory for EventProcessor. It holds six providers and resolves all of them on each get
 * call to build a fresh processor. create is the only way to obtain the factory, because the
 * constructor is private. Fields are declared in a different order from the parameters, but
 * assignments are by name, so the order does not matter.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EventProcessor_Factory implements Factory {
    private final Provider<WakeupScheduler> wakeupSchedulerProvider;
    private final Provider<EventCreator> eventCreatorProvider;
    private final Provider<ConnectionManager> connectionProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<ActivityStateMonitor> activityStateMonitorProvider;
    private final Provider<StatsStore> statsProvider;

    /**
     * Every parameter has a distinct Provider type, so swapping two arguments here or in create
     * fails to compile rather than silently miswiring.
     */
    private EventProcessor_Factory(Provider<ActivityStateMonitor> activityStateMonitorProvider, Provider<StatsStore> statsProvider, Provider<ConnectionManager> connectionProvider, Provider<WakeupScheduler> wakeupSchedulerProvider, Provider<EventCreator> eventCreatorProvider, Provider<Handler> handlerProvider) {
        this.activityStateMonitorProvider = activityStateMonitorProvider;
        this.statsProvider = statsProvider;
        this.connectionProvider = connectionProvider;
        this.wakeupSchedulerProvider = wakeupSchedulerProvider;
        this.eventCreatorProvider = eventCreatorProvider;
        this.handlerProvider = handlerProvider;
    }

    public static EventProcessor_Factory create(Provider<ActivityStateMonitor> activityStateMonitorProvider, Provider<StatsStore> statsProvider, Provider<ConnectionManager> connectionProvider, Provider<WakeupScheduler> wakeupSchedulerProvider, Provider<EventCreator> eventCreatorProvider, Provider<Handler> handlerProvider) {
        return new EventProcessor_Factory(activityStateMonitorProvider, statsProvider, connectionProvider, wakeupSchedulerProvider, eventCreatorProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        // Providers are asked in the constructor's parameter order: activity monitor, stats,
        // connection, wakeup scheduler, event creator, then handler. Whether two processors share
        // any dependency depends on each provider's own scoping.
        return new EventProcessor(this.activityStateMonitorProvider.get(), this.statsProvider.get(), this.connectionProvider.get(), this.wakeupSchedulerProvider.get(), this.eventCreatorProvider.get(), this.handlerProvider.get());
    }
}
