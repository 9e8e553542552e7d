package com.fenronor.jedai.core.internal;

public final class JedAIDatabaseApi_Factory implements dagger.internal.Factory {
    private final dagger.internal.Provider<ActivityRecognitionRepository> activityRecognitionRepositoryProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> helperProvider;

    private JedAIDatabaseApi_Factory(
            dagger.internal.Provider<ActivityRecognitionRepository> activityRecognitionRepositoryProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        this.activityRecognitionRepositoryProvider = activityRecognitionRepositoryProvider;
        this.collectorProvider = debugEventCollectorProvider;
        this.helperProvider = databaseHelperProvider;
    }

    @java.lang.Override
    public Object get(){
        return new com.fenronor.jedai.core.repository.JedAIDatabaseApi(
                activityRecognitionRepositoryProvider.get(), collectorProvider.get(), helperProvider.get()
        );
    }

    public static JedAIDatabaseApi_Factory create(
            dagger.internal.Provider<ActivityRecognitionRepository> activityRecognitionRepositoryProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider) {
        return new JedAIDatabaseApi_Factory(activityRecognitionRepositoryProvider, debugEventCollectorProvider, databaseHelperProvider);
    }
}
