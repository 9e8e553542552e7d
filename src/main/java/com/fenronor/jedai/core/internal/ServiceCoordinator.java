package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Built by ServiceCoordinatorFactory; keeps the nine services it is given. */
public final class ServiceCoordinator {
    private final GeofenceManager geofenceManager;
    private final TransportationModelExecutor executor;
    private final NotificationProcessor notificationProcessor;
    private final ForegroundServiceHandler foregroundServiceHandler;
    private final ActionHandler actionHandler;
    private final LocationHistory locationHistory;
    private final SemanticUpdatesRepository semanticUpdatesRepository;
    private final DailyReportStatsRepository dailyReportStatsRepository;
    private final CloudApi cloudApi;

    public ServiceCoordinator(GeofenceManager geofenceManager, TransportationModelExecutor executor, NotificationProcessor notificationProcessor, ForegroundServiceHandler foregroundServiceHandler, ActionHandler actionHandler, LocationHistory locationHistory, SemanticUpdatesRepository semanticUpdatesRepository, DailyReportStatsRepository dailyReportStatsRepository, CloudApi cloudApi) {
        this.geofenceManager = geofenceManager;
        this.executor = executor;
        this.notificationProcessor = notificationProcessor;
        this.foregroundServiceHandler = foregroundServiceHandler;
        this.actionHandler = actionHandler;
        this.locationHistory = locationHistory;
        this.semanticUpdatesRepository = semanticUpdatesRepository;
        this.dailyReportStatsRepository = dailyReportStatsRepository;
        this.cloudApi = cloudApi;
    }
}
