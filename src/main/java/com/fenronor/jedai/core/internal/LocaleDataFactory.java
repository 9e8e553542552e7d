/*
 * Builds LocaleData for dependency injection from six providers: stats, workweek, event, time,
 * cluster and type stores. Every get call resolves each provider again and constructs a new
 * LocaleData instance.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocaleDataFactory implements Factory {
    private final Provider<StatsStore> statsProvider;

    private final Provider<WorkweekStore> workweekStoreProvider;

    private final Provider<EventStore> eventStoreProvider;

    private final Provider<SystemTime> timeProvider;

    private final Provider<ClusterStorage> clusterStorageProvider;

    private final Provider<TypeStore> typeStoreProvider;

    private LocaleDataFactory(Provider<StatsStore> statsProvider, Provider<WorkweekStore> workweekStoreProvider, Provider<EventStore> eventStoreProvider, Provider<SystemTime> timeProvider, Provider<ClusterStorage> clusterStorageProvider, Provider<TypeStore> typeStoreProvider) {
        this.statsProvider = statsProvider;
        this.workweekStoreProvider = workweekStoreProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.timeProvider = timeProvider;
        this.clusterStorageProvider = clusterStorageProvider;
        this.typeStoreProvider = typeStoreProvider;
    }

    @Override
    public final Object get() {
        // Provider values are passed in the same order as the constructor's fields. The time
        // source sits fourth, between the event store and the cluster storage.
        return new LocaleData(
                statsProvider.get(),
                workweekStoreProvider.get(),
                eventStoreProvider.get(),
                timeProvider.get(),
                clusterStorageProvider.get(),
                typeStoreProvider.get());
    }

    /**
     * The sole entry point for building the factory, since the constructor is private. It only
     * stores the providers and resolves none of them.
     */
    public static LocaleDataFactory create(Provider<StatsStore> statsProvider, Provider<WorkweekStore> workweekStoreProvider, Provider<EventStore> eventStoreProvider, Provider<SystemTime> timeProvider, Provider<ClusterStorage> clusterStorageProvider, Provider<TypeStore> typeStoreProvider) {
        return new LocaleDataFactory(statsProvider, workweekStoreProvider, eventStoreProvider, timeProvider, clusterStorageProvider, typeStoreProvider);
    }
}
