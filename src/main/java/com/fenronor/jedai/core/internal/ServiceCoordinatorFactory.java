package com.fenronor.jedai.core.internal;

public final class ServiceCoordinatorFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<GeofenceManager> radiusProvider;

    private final dagger.internal.Provider<TransportationModelExecutor> executorProvider;

    private final dagger.internal.Provider<NotificationProcessor> manifestProvider;

    private final dagger.internal.Provider<ForegroundServiceHandler> sizeProvider;

    private final dagger.internal.Provider<ActionHandler> endProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

    private final dagger.internal.Provider<SemanticUpdatesRepository> generatorProvider;

    private final dagger.internal.Provider<DailyReportStatsRepository> rangesProvider;

    private final dagger.internal.Provider<CloudApi> safeProvider;

    private ServiceCoordinatorFactory(
            dagger.internal.Provider<GeofenceManager> radiusProvider,
            dagger.internal.Provider<TransportationModelExecutor> executorProvider,
            dagger.internal.Provider<NotificationProcessor> manifestProvider,
            dagger.internal.Provider<ForegroundServiceHandler> sizeProvider,
            dagger.internal.Provider<ActionHandler> endProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
            dagger.internal.Provider<SemanticUpdatesRepository> generatorProvider,
            dagger.internal.Provider<DailyReportStatsRepository> rangesProvider,
            dagger.internal.Provider<CloudApi> safeProvider) {
        this.radiusProvider = radiusProvider;
        this.executorProvider = executorProvider;
        this.manifestProvider = manifestProvider;
        this.sizeProvider = sizeProvider;
        this.endProvider = endProvider;
        this.historyProvider = historyProvider;
        this.generatorProvider = generatorProvider;
        this.rangesProvider = rangesProvider;
        this.safeProvider = safeProvider;
    }

    @java.lang.Override
    public Object get(){
        return new ServiceCoordinator(
                radiusProvider.get(), executorProvider.get(), manifestProvider.get(), sizeProvider.get(), endProvider.get(), historyProvider.get(), generatorProvider.get(), rangesProvider.get(), safeProvider.get()
        );
    }

    public static ServiceCoordinatorFactory create(
            dagger.internal.Provider<GeofenceManager> radiusProvider,
            dagger.internal.Provider<TransportationModelExecutor> executorProvider,
            dagger.internal.Provider<NotificationProcessor> manifestProvider,
            dagger.internal.Provider<ForegroundServiceHandler> sizeProvider,
            dagger.internal.Provider<ActionHandler> endProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
            dagger.internal.Provider<SemanticUpdatesRepository> generatorProvider,
            dagger.internal.Provider<DailyReportStatsRepository> rangesProvider,
            dagger.internal.Provider<CloudApi> safeProvider) {
        return new ServiceCoordinatorFactory(
                radiusProvider, executorProvider, manifestProvider, sizeProvider, endProvider, historyProvider, generatorProvider, rangesProvider, safeProvider
        );
    }
}
