package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Fields are declared in a different order from the constructor; only the parameter order of
 * create and of the call in get() matters.
 */
public final class EventProcessor_Factory implements Factory {
    private final Provider<WakeupScheduler> companionProvider;
    private final Provider<EventCreator> createProvider;
    private final Provider<ConnectionManager> connectionProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<ActivityStateMonitor> eventProvider;
    private final Provider<StatsStore> statsProvider;

    /**
     * Order mirrors EventProcessor's constructor: activity monitor, stats store, connection
     * manager, wakeup scheduler, event creator, handler.
     */
    private EventProcessor_Factory(Provider<ActivityStateMonitor> eventProvider, Provider<StatsStore> statsProvider, Provider<ConnectionManager> connectionProvider, Provider<WakeupScheduler> companionProvider, Provider<EventCreator> createProvider, Provider<Handler> handlerProvider) {
        this.eventProvider = eventProvider;
        this.statsProvider = statsProvider;
        this.connectionProvider = connectionProvider;
        this.companionProvider = companionProvider;
        this.createProvider = createProvider;
        this.handlerProvider = handlerProvider;
    }

    public static EventProcessor_Factory create(Provider<ActivityStateMonitor> eventProvider, Provider<StatsStore> statsProvider, Provider<ConnectionManager> connectionProvider, Provider<WakeupScheduler> companionProvider, Provider<EventCreator> createProvider, Provider<Handler> handlerProvider) {
        return new EventProcessor_Factory(eventProvider, statsProvider, connectionProvider, companionProvider, createProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        // Each get() pulls values from all six providers and builds a new EventProcessor.
        return new EventProcessor(this.eventProvider.get(), this.statsProvider.get(), this.connectionProvider.get(), this.companionProvider.get(), this.createProvider.get(), this.handlerProvider.get());
    }
}
