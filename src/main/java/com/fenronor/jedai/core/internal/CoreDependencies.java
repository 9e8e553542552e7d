package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * What the API component (ActivityInVehicleEventFactory) takes from the core graph: one getter per
 * binding it exposes or injects. The core graph (see ServiceComponent) provides them.
 */
public interface CoreDependencies {
    /** Builds the core graph from the inputs JedAI.setup hands over; its bindings are made on first use. */
    @NotNull
    static CoreDependencies create(@NotNull android.content.Context context, @NotNull android.os.Handler handler,
                                   @NotNull com.fenronor.jedai.core.common.JedAIUrlFactory urlFactory,
                                   @NotNull com.fenronor.jedai.common.config.ExternalPolicy policy,
                                   @NotNull com.fenronor.jedai.common.playback.PlaybackConfig playbackConfig) {
        return new CoreGraph(context, handler, urlFactory, policy, playbackConfig);
    }

    @NotNull
    LocationHistory activityHistory();

    @NotNull
    ActivityLifecycleTracker activityLifecycleTracker();

    @NotNull
    ActivityRepository activityRepository();

    @NotNull
    ActivityTransitionEvent activityTransitionEvent();

    @NotNull
    ActivityUpdatesManager activityUpdatesManager();

    @NotNull
    AlarmWakeupScheduler alarmWakeupScheduler();

    @NotNull
    java.util.concurrent.Executor apiExecutor();

    @NotNull
    AppContextHolder appContextHolder();

    @NotNull
    kotlinx.coroutines.android.HandlerDispatcher backgroundHandlerDispatcher();

    @NotNull
    BatteryModeStateReceiver batteryModeStateReceiver();

    @NotNull
    CacheStorage cacheStorage();

    @NotNull
    CalendarSettings calendarSettings();

    @NotNull
    ClusterRepository clusterRepository();

    @NotNull
    ConfigurationStore configurationStore();

    @NotNull
    ConnectionMonitor connectionMonitor();

    @NotNull
    com.fenronor.jedai.core.common.CpuStatsProvider cpuStatsProvider();

    @NotNull
    com.fenronor.jedai.core.debug_report.DebugEventCollector debugEventCollector();

    @NotNull
    DebugLogger debugLogger();

    @NotNull
    DefaultConfigSource defaultConfigSource();

    @NotNull
    com.fenronor.jedai.common.DevTools devTools();

    @NotNull
    com.fenronor.jedai.core.common.DeviceProperties deviceProperties();

    @NotNull
    DurationTracker durationTracker();

    @NotNull
    EventDispatcher eventDispatcher();

    @NotNull
    FailureReporter failureReporter();

    @NotNull
    com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator feedbackCreator();

    @NotNull
    FileStorage fileStorage();

    @NotNull
    com.fenronor.jedai.core.service.ForegroundServiceManager foregroundServiceManager();

    @NotNull
    FusedWakeupScheduler fusedWakeupScheduler();

    @NotNull
    GeofenceManager geofenceManager();

    @NotNull
    InternalMsDataSource internalMsDataSource();

    @NotNull
    com.fenronor.jedai.core.service.JedAITask jedAITask();

    @NotNull
    com.fenronor.jedai.common.db.DatabaseApi jedaiDatabaseHelper();

    @NotNull
    com.fenronor.jedai.core.storage.database.DatabaseHelper jedaiDatabaseOpenHelper();

    @NotNull
    LocationAccuracyMonitor locationAccuracyMonitor();

    @NotNull
    LocationFlusher locationFlusher();

    @NotNull
    com.fenronor.jedai.core.repository.location.LocationHistory locationHistory();

    @NotNull
    LocationRateSettings locationRateSettings();

    @NotNull
    kotlinx.coroutines.android.HandlerDispatcher mainHandlerDispatcher();

    @NotNull
    com.fenronor.jedai.core.network.FenronorNetworkCallFactory networkCallFactory();

    @NotNull
    NetworkInfoSource networkInfoSource();

    @NotNull
    NotificationHelper notificationHelper();

    @NotNull
    OrientationTracker orientationTracker();

    @NotNull
    PermissionsMonitor permissionsMonitor();

    @NotNull
    com.fenronor.jedai.common.poi.PersonalPoiManager personalPoiManager();

    @NotNull
    PlaceRepository placeRepository();

    @NotNull
    PlayStoreStatusChecker playStoreStatusChecker();

    @NotNull
    PolygonRepository polygonRepository();

    @NotNull
    com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory preferencesFactory();

    @NotNull
    LocationHistory recentLocations();

    @NotNull
    com.fenronor.jedai.core.reporter.ReportIDCreator reportIdCreator();

    @NotNull
    RestrictionPolicy restrictionPolicy();

    @NotNull
    ResultCache resultCache();

    @NotNull
    com.fenronor.jedai.common.schedule.JedAISchedule schedule();

    @NotNull
    SdkStateNotifier sdkStateNotifier();

    @NotNull
    SensorFileStore sensorFileStore();

    @NotNull
    ServiceNotifier serviceNotifier();

    @NotNull
    SessionManager sessionManager();

    @NotNull
    StatsStore statsStore();

    @NotNull
    com.fenronor.jedai.core.common.SystemTime systemTime();

    @NotNull
    TimeRangeCalculator timeRangeCalculator();

    @NotNull
    com.fenronor.jedai.common.timeline.JedAITimeline timeline();

    @NotNull
    TimerHandle timerHandle();

    @NotNull
    LocationHistory tripHistory();

    @NotNull
    TripRepository tripRepository();

    @NotNull
    UpdateManager updateManager();

    @NotNull
    com.fenronor.jedai.core.common.JedAIUrlFactory urlFactory();

    @NotNull
    UserSettingsStore userSettingsStore();

    @NotNull
    LocationHistory visitHistory();

    @NotNull
    VisitRepository visitRepository();

    @NotNull
    WakeupController wakeupController();

    @NotNull
    WarningReporter warningReporter();

    @NotNull
    WorkScheduler workScheduler();

    @NotNull
    ZipArchiver zipArchiver();
}
