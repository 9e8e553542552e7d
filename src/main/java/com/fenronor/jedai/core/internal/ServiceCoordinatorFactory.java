/*
 * Dagger factory that assembles a ServiceCoordinator from nine providers, covering geofencing,
 * transport model execution, notifications, foreground service handling, actions, location
 * history, semantic updates, daily report statistics and the cloud API. create passes the
 * providers to the private constructor, which stores them without resolving any. Nothing is built
 * until get is called, which resolves all nine and calls the ServiceCoordinator constructor
 * directly. Each get therefore yields a new coordinator, and any reuse must come from the caller
 * or from a scoped wrapper around this factory.
 */
package com.fenronor.jedai.core.internal;

public final class ServiceCoordinatorFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<GeofenceManager> geofenceManagerProvider;

    private final dagger.internal.Provider<TransportationModelExecutor> executorProvider;

    private final dagger.internal.Provider<NotificationProcessor> notificationProcessorProvider;

    private final dagger.internal.Provider<ForegroundServiceHandler> foregroundServiceHandlerProvider;

    private final dagger.internal.Provider<ActionHandler> actionHandlerProvider;

    private final dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

    private final dagger.internal.Provider<SemanticUpdatesRepository> semanticUpdatesRepositoryProvider;

    private final dagger.internal.Provider<DailyReportStatsRepository> dailyReportStatsRepositoryProvider;

    private final dagger.internal.Provider<CloudApi> cloudApiProvider;

    /**
     * The providers are kept unresolved so that creating the factory does no work; the
     * dependencies are only created or fetched when get runs.
     */
    private ServiceCoordinatorFactory(
            dagger.internal.Provider<GeofenceManager> geofenceManagerProvider,
            dagger.internal.Provider<TransportationModelExecutor> executorProvider,
            dagger.internal.Provider<NotificationProcessor> notificationProcessorProvider,
            dagger.internal.Provider<ForegroundServiceHandler> foregroundServiceHandlerProvider,
            dagger.internal.Provider<ActionHandler> actionHandlerProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
            dagger.internal.Provider<SemanticUpdatesRepository> semanticUpdatesRepositoryProvider,
            dagger.internal.Provider<DailyReportStatsRepository> dailyReportStatsRepositoryProvider,
            dagger.internal.Provider<CloudApi> cloudApiProvider) {
        this.geofenceManagerProvider = geofenceManagerProvider;
        this.executorProvider = executorProvider;
        this.notificationProcessorProvider = notificationProcessorProvider;
        this.foregroundServiceHandlerProvider = foregroundServiceHandlerProvider;
        this.actionHandlerProvider = actionHandlerProvider;
        this.historyProvider = historyProvider;
        this.semanticUpdatesRepositoryProvider = semanticUpdatesRepositoryProvider;
        this.dailyReportStatsRepositoryProvider = dailyReportStatsRepositoryProvider;
        this.cloudApiProvider = cloudApiProvider;
    }

    @java.lang.Override
    public Object get(){
        // The providers are resolved left to right in the positional order the ServiceCoordinator
        // constructor expects. Adding a dependency means adding a field, a constructor parameter,
        // a create parameter and an argument here in the matching position. If any provider
        // throws, the coordinator is not built, and providers earlier in the list have already
        // been resolved.
        return new ServiceCoordinator(
                geofenceManagerProvider.get(), executorProvider.get(), notificationProcessorProvider.get(), foregroundServiceHandlerProvider.get(), actionHandlerProvider.get(), historyProvider.get(), semanticUpdatesRepositoryProvider.get(), dailyReportStatsRepositoryProvider.get(), cloudApiProvider.get()
        );
    }

    /**
     * This is the only public way to obtain the factory, and its parameter order must match the
     * constructor's.
     */
    public static ServiceCoordinatorFactory create(
            dagger.internal.Provider<GeofenceManager> geofenceManagerProvider,
            dagger.internal.Provider<TransportationModelExecutor> executorProvider,
            dagger.internal.Provider<NotificationProcessor> notificationProcessorProvider,
            dagger.internal.Provider<ForegroundServiceHandler> foregroundServiceHandlerProvider,
            dagger.internal.Provider<ActionHandler> actionHandlerProvider,
            dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
            dagger.internal.Provider<SemanticUpdatesRepository> semanticUpdatesRepositoryProvider,
            dagger.internal.Provider<DailyReportStatsRepository> dailyReportStatsRepositoryProvider,
            dagger.internal.Provider<CloudApi> cloudApiProvider) {
        return new ServiceCoordinatorFactory(
                geofenceManagerProvider, executorProvider, notificationProcessorProvider, foregroundServiceHandlerProvider, actionHandlerProvider, historyProvider, semanticUpdatesRepositoryProvider, dailyReportStatsRepositoryProvider, cloudApiProvider
        );
    }
}
