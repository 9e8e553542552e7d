package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenronor.jedai.common.config.ExternalPolicy;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.common.JedAIUrlFactory;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator;
import com.fenronor.jedai.core.diagnosis.JedAIFileProvider;
import com.fenronor.jedai.core.repository.CoreDbOpenHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/**
 * The core object graph behind {@link CoreDependencies#create}: each binding is built once, on first
 * use, from the graph's inputs and the core's own classes. A binding whose implementation the core
 * does not hold throws IllegalStateException naming what it lacks.
 */
final class CoreGraph implements CoreDependencies {
    private final Context context;
    private final Handler handler;
    private final JedAIUrlFactory urlFactory;
    private final ExternalPolicy policy;
    private final PlaybackConfig playbackConfig;

    private final Provider<SystemTime> systemTime;
    private final Provider<com.fenronor.jedai.core.common.DeviceProperties> deviceProperties;
    private final Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> preferencesFactory;
    private final Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseOpenHelper;
    private final Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreator;
    private final Provider<JedAIFeedbackCreator> feedbackCreator;
    private final Provider<HandlerDispatcher> mainDispatcher;
    private final Provider<HandlerDispatcher> backgroundDispatcher;
    private final Provider<Executor> apiExecutor;
    private final Provider<WakeupController> wakeupController;
    private final Provider<TimerHandle> timerHandle;
    private final Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStats;
    private final Provider<ActivityRepository> activityRepository;
    private final Provider<ActivityUpdatesManager> activityUpdates;
    private final Provider<SdkStateTracker> sdkState;
    private final Provider<ActivityLifecycleTracker> lifecycleTracker;
    private final Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> networkCallFactory;
    private final Provider<ActivityTransitionEvent> activityTransitionEvent;

    CoreGraph(Context context, Handler handler, JedAIUrlFactory urlFactory, ExternalPolicy policy,
              PlaybackConfig playbackConfig) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.urlFactory = urlFactory;
        this.policy = policy;
        this.playbackConfig = playbackConfig;
        systemTime = once(() -> {
            if (this.playbackConfig.isPlaybackMode()) {
                throw missing("SystemTime in playback mode (PlaybackSystemTime)");
            }
            return new SystemTimeSource();
        });
        deviceProperties = once(() -> new DevicePropertiesImpl(this.context));
        preferencesFactory = once(() -> new ContextSharedPrefsFactory(this.context));
        databaseOpenHelper = once(() -> new CoreDbOpenHelper(this.context));
        reportIdCreator = once(() -> new com.fenronor.jedai.core.reporter.ReportIDCreator(preferencesFactory.get()));
        feedbackCreator = once(() -> new JedAIFeedbackCreator(new JedAIFileProvider(this.context)));
        mainDispatcher = once(() -> HandlerDispatcherKt.from(new Handler(Looper.getMainLooper())));
        backgroundDispatcher = once(() -> HandlerDispatcherKt.from(this.handler));
        apiExecutor = once(() -> Executors.newFixedThreadPool(4));
        SystemServicesModule systemServices = new SystemServicesModule();
        Provider<Context> contextProvider = () -> this.context;
        Provider<AlarmScheduler> alarmScheduler = once(AlarmScheduler_Factory.create(contextProvider,
                once(SystemServicesModule_ProvideAlarmManagerFactory.create(systemServices, contextProvider))));
        wakeupController = once(SystemServicesModule_ProvideWakeupControllerFactory.create(systemServices,
                once(WakeupScheduler_Factory.create(alarmScheduler, contextProvider))));
        timerHandle = once(() -> new PulseTimer(this.handler));
        cpuStats = once(() -> (com.fenronor.jedai.core.common.CpuStatsProvider) CpuStatsProviderFactory.create(
                new CpuStatsModule(), CpuStatsProviderImpl::new).get());
        activityRepository = once(MemoryActivityRepository::new);
        activityUpdates = once(() -> new TransitionActivityUpdates(this.context, activityRepository.get(), systemTime.get()));
        HostSdkSwitch sdkSwitch = new HostSdkSwitch();
        sdkState = once(() -> new SdkStateTracker(sdkSwitch));
        lifecycleTracker = once(() -> new AppVisibilityTracker(this.context, this.handler, sdkSwitch, sdkState.get()));
        networkCallFactory = once(() -> (com.fenronor.jedai.core.network.FenronorNetworkCallFactory) DefaultNetworkCallFactory_Factory.create(
                ExternalFilesDirsFactory.create(new NetworkModule(), DefaultRequestHeaderProvider::new)).get());
        activityTransitionEvent = once(() -> new ActivityTransitionEventImpl(networkCallFactory.get()));
    }

    private static <T> Provider<T> once(Provider<T> factory) {
        return DoubleCheck.provider(factory);
    }

    private static IllegalStateException missing(String what) {
        return new IllegalStateException("Core graph: no implementation of " + what + " in the core");
    }

    @Override public LocationHistory activityHistory() { throw missing("LocationHistory (activity history)"); }
    @Override public ActivityLifecycleTracker activityLifecycleTracker() { return lifecycleTracker.get(); }
    @Override public ActivityRepository activityRepository() { return activityRepository.get(); }
    @Override public ActivityTransitionEvent activityTransitionEvent() { return activityTransitionEvent.get(); }
    @Override public ActivityUpdatesManager activityUpdatesManager() { return activityUpdates.get(); }
    @Override public AlarmWakeupScheduler alarmWakeupScheduler() { throw missing("AlarmWakeupScheduler"); }
    @Override public Executor apiExecutor() { return apiExecutor.get(); }
    @Override public AppContextHolder appContextHolder() { throw missing("AppContextHolder"); }
    @Override public HandlerDispatcher backgroundHandlerDispatcher() { return backgroundDispatcher.get(); }
    @Override public BatteryModeStateReceiver batteryModeStateReceiver() { throw missing("BatteryModeStateReceiver"); }
    @Override public CacheStorage cacheStorage() { throw missing("CacheStorage"); }
    @Override public CalendarSettings calendarSettings() { throw missing("CalendarSettings"); }
    @Override public ClusterRepository clusterRepository() { throw missing("ClusterRepository"); }
    @Override public ConfigurationStore configurationStore() { throw missing("ConfigurationStore"); }
    @Override public ConnectionMonitor connectionMonitor() { throw missing("ConnectionMonitor"); }
    @Override public com.fenronor.jedai.core.common.CpuStatsProvider cpuStatsProvider() { return cpuStats.get(); }
    @Override public com.fenronor.jedai.core.debug_report.DebugEventCollector debugEventCollector() { throw missing("DebugEventCollector (DebugEventRecorder)"); }
    @Override public DebugLogger debugLogger() { throw missing("DebugLogger"); }
    @Override public DefaultConfigSource defaultConfigSource() { throw missing("DefaultConfigSource"); }
    @Override public com.fenronor.jedai.common.DevTools devTools() { throw missing("DevTools (DevToolsImpl)"); }
    @Override public com.fenronor.jedai.core.common.DeviceProperties deviceProperties() { return deviceProperties.get(); }
    @Override public DurationTracker durationTracker() { throw missing("DurationTracker"); }
    @Override public EventDispatcher eventDispatcher() { throw missing("EventDispatcher (EventSource)"); }
    @Override public FailureReporter failureReporter() { throw missing("FailureReporter"); }
    @Override public JedAIFeedbackCreator feedbackCreator() { return feedbackCreator.get(); }
    @Override public FileStorage fileStorage() { throw missing("FileStorage"); }
    @Override public com.fenronor.jedai.core.service.ForegroundServiceManager foregroundServiceManager() { throw missing("ForegroundServiceManager (ServiceConnectionState)"); }
    @Override public FusedWakeupScheduler fusedWakeupScheduler() { throw missing("FusedWakeupScheduler"); }
    @Override public GeofenceManager geofenceManager() { throw missing("GeofenceManager (LocationModule)"); }
    @Override public InternalMsDataSource internalMsDataSource() { throw missing("InternalMsDataSource"); }
    @Override public com.fenronor.jedai.core.service.JedAITask jedAITask() { throw missing("JedAITask (RecordingService, ScheduledService)"); }
    @Override public com.fenronor.jedai.common.db.DatabaseApi jedaiDatabaseHelper() { throw missing("DatabaseApi (JedAIDatabaseApi)"); }
    @Override public com.fenronor.jedai.core.storage.database.DatabaseHelper jedaiDatabaseOpenHelper() { return databaseOpenHelper.get(); }
    @Override public LocationAccuracyMonitor locationAccuracyMonitor() { throw missing("LocationAccuracyMonitor"); }
    @Override public LocationFlusher locationFlusher() { throw missing("LocationFlusher"); }
    @Override public com.fenronor.jedai.core.repository.location.LocationHistory locationHistory() { throw missing("repository LocationHistory (TimeRangeModule)"); }
    @Override public LocationRateSettings locationRateSettings() { throw missing("LocationRateSettings"); }
    @Override public HandlerDispatcher mainHandlerDispatcher() { return mainDispatcher.get(); }
    @Override public com.fenronor.jedai.core.network.FenronorNetworkCallFactory networkCallFactory() { return networkCallFactory.get(); }
    @Override public NetworkInfoSource networkInfoSource() { throw missing("NetworkInfoSource"); }
    @Override public NotificationHelper notificationHelper() { throw missing("NotificationHelper"); }
    @Override public OrientationTracker orientationTracker() { throw missing("OrientationTracker"); }
    @Override public PermissionsMonitor permissionsMonitor() { throw missing("PermissionsMonitor"); }
    @Override public com.fenronor.jedai.common.poi.PersonalPoiManager personalPoiManager() { throw missing("PersonalPoiManager (DatabaseApi, ClusterStorage, HomeOfficeClusterCalculator)"); }
    @Override public PlaceRepository placeRepository() { throw missing("PlaceRepository"); }
    @Override public PlayStoreStatusChecker playStoreStatusChecker() { throw missing("PlayStoreStatusChecker"); }
    @Override public PolygonRepository polygonRepository() { throw missing("PolygonRepository"); }
    @Override public com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory preferencesFactory() { return preferencesFactory.get(); }
    @Override public LocationHistory recentLocations() { throw missing("LocationHistory (recent locations)"); }
    @Override public com.fenronor.jedai.core.reporter.ReportIDCreator reportIdCreator() { return reportIdCreator.get(); }
    @Override public RestrictionPolicy restrictionPolicy() { throw missing("RestrictionPolicy"); }
    @Override public ResultCache resultCache() { throw missing("ResultCache"); }
    @Override public com.fenronor.jedai.common.schedule.JedAISchedule schedule() { throw missing("JedAISchedule (NetworkLocationUsable)"); }
    @Override public SdkStateNotifier sdkStateNotifier() { return sdkState.get(); }
    @Override public SensorFileStore sensorFileStore() { throw missing("SensorFileStore"); }
    @Override public ServiceNotifier serviceNotifier() { throw missing("ServiceNotifier"); }
    @Override public SessionManager sessionManager() { throw missing("SessionManager"); }
    @Override public StatsStore statsStore() { throw missing("StatsStore (DebugEventCollector)"); }
    @Override public SystemTime systemTime() { return systemTime.get(); }
    @Override public TimeRangeCalculator timeRangeCalculator() { throw missing("TimeRangeCalculator"); }
    @Override public com.fenronor.jedai.common.timeline.JedAITimeline timeline() { throw missing("JedAITimeline"); }
    @Override public TimerHandle timerHandle() { return timerHandle.get(); }
    @Override public LocationHistory tripHistory() { throw missing("LocationHistory (trip history)"); }
    @Override public TripRepository tripRepository() { throw missing("TripRepository"); }
    @Override public UpdateManager updateManager() { throw missing("UpdateManager"); }
    @Override public JedAIUrlFactory urlFactory() { return urlFactory; }
    @Override public UserSettingsStore userSettingsStore() { throw missing("UserSettingsStore"); }
    @Override public LocationHistory visitHistory() { throw missing("LocationHistory (visit history)"); }
    @Override public VisitRepository visitRepository() { throw missing("VisitRepository"); }
    @Override public WakeupController wakeupController() { return wakeupController.get(); }
    @Override public WarningReporter warningReporter() { throw missing("WarningReporter"); }
    @Override public WorkScheduler workScheduler() { throw missing("WorkScheduler"); }
    @Override public ZipArchiver zipArchiver() { throw missing("ZipArchiver"); }
}
