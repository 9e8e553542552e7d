/*
 * Builds DevTools for Dagger by calling DevToolsModule.provideDevTools with instances drawn from
 * four providers. The module and providers are fixed at construction through create, which is the
 * only way in because the constructor is private. Each get() call draws fresh values from the
 * providers and calls the module again, so nothing is cached here.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.DevTools;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DevToolsFactory implements Factory {
    private final Provider<ClusterStorage> clusterStorage;
    private final Provider<ClockSource> clock;
    private final Provider<ActivityTransitionEvent> event;
    private final DevToolsModule module;
    private final Provider<ActivityTransition> transition;

    private DevToolsFactory(DevToolsModule devToolsModule, Provider<ClusterStorage> clusterStorageProvider, Provider<ClockSource> clockProvider, Provider<ActivityTransitionEvent> eventProvider, Provider<ActivityTransition> transitionProvider) {
        this.module = devToolsModule;
        this.clusterStorage = clusterStorageProvider;
        this.clock = clockProvider;
        this.event = eventProvider;
        this.transition = transitionProvider;
    }

    public static DevToolsFactory create(DevToolsModule devToolsModule, Provider<ClusterStorage> clusterStorageProvider, Provider<ClockSource> clockProvider, Provider<ActivityTransitionEvent> eventProvider, Provider<ActivityTransition> transitionProvider) {
        return new DevToolsFactory(devToolsModule, clusterStorageProvider, clockProvider, eventProvider, transitionProvider);
    }

    @Override
    public final Object get() {
        // Providers are read in argument order: storage, clock, event, then transition. A null
        // module result throws NullPointerException before the cast to DevTools.
        return (DevTools) Preconditions.checkNotNullFromProvides(this.module.provideDevTools(this.clusterStorage.get(), this.clock.get(), this.event.get(), this.transition.get()));
    }
}
