package com.fenronor.jedai.core.internal;

public final class DatabaseApiFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<ActivityRecognitionRepository> clustersProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> helperProvider;

    private DatabaseApiFactory(
            dagger.internal.Provider<ActivityRecognitionRepository> clustersProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        this.clustersProvider = clustersProvider;
        this.collectorProvider = debugEventCollectorProvider;
        this.helperProvider = databaseHelperProvider;
    }

    @java.lang.Override
    public Object get(){
        return new com.fenronor.jedai.core.repository.JedAIDatabaseApi(
                clustersProvider.get(), collectorProvider.get(), helperProvider.get()
        );
    }

    public static DatabaseApiFactory create(
            dagger.internal.Provider<ActivityRecognitionRepository> clustersProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        return new DatabaseApiFactory(clustersProvider, debugEventCollectorProvider, databaseHelperProvider);
    }
}
