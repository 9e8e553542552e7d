package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocaleDataFactory implements Factory {
    private final Provider<StatsStore> statsProvider;

    private final Provider<WorkweekStore> beginProvider;

    private final Provider<EventStore> eventsProvider;

    private final Provider<SystemTime> timeProvider;

    private final Provider<ClusterStorage> clusterStorageProvider;

    private final Provider<TypeStore> bytesProvider;

    private LocaleDataFactory(Provider<StatsStore> statsProvider, Provider<WorkweekStore> beginProvider, Provider<EventStore> eventsProvider, Provider<SystemTime> timeProvider, Provider<ClusterStorage> clusterStorageProvider, Provider<TypeStore> bytesProvider) {
        this.statsProvider = statsProvider;
        this.beginProvider = beginProvider;
        this.eventsProvider = eventsProvider;
        this.timeProvider = timeProvider;
        this.clusterStorageProvider = clusterStorageProvider;
        this.bytesProvider = bytesProvider;
    }

    @Override
    public final Object get() {
        return new LocaleData(
                statsProvider.get(),
                beginProvider.get(),
                eventsProvider.get(),
                timeProvider.get(),
                clusterStorageProvider.get(),
                bytesProvider.get());
    }

    public static LocaleDataFactory create(Provider<StatsStore> statsProvider, Provider<WorkweekStore> beginProvider, Provider<EventStore> eventsProvider, Provider<SystemTime> timeProvider, Provider<ClusterStorage> clusterStorageProvider, Provider<TypeStore> bytesProvider) {
        return new LocaleDataFactory(statsProvider, beginProvider, eventsProvider, timeProvider, clusterStorageProvider, bytesProvider);
    }
}
