package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.util.JsonWriter;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.ActivityModel;
import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.LocationModel;
import com.fenronor.jedai.common.VisitModel;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.service.ForegroundServiceManager;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.common.ApplicationEventListener;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAICapability;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.JedAiCollection;
import com.fenronor.jedai.common.JedAiSerializable;
import com.fenronor.jedai.common.LinkGeneratorCallback;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.config.ControlAccess;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler;
import com.fenronor.jedai.common.config.VariantValue;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.common.pns.PnsEventListener;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.session.AppSessionEventListener;
import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.MetricsType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.metrics.stats.StatsModel;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.fenronor.jedai.core.network.GetRequest;
import com.fenronor.jedai.core.network.NetworkCall;
import com.fenronor.jedai.core.network.NetworkFailure;
import com.fenronor.jedai.core.network.NetworkResult;
import com.fenronor.jedai.core.network.Response;

import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

/**
 * The SDK core behind {@link JedAIApiCore}, built by {@link JedAIApiCore_Factory} from the core component's
 * collaborators. Each call goes to the collaborator that does that work; collaborators are resolved on first use, so a
 * binding the core graph lacks fails only the calls that need it. Calls that none of the injected collaborators can
 * serve throw {@link UnsupportedOperationException}.
 */
public final class SessionService implements JedAIApiCore {
    private final Context context;
    private final Provider<TimerHandle> timerHandle;
    private final Provider<WakeupController> wakeupController;
    private final Provider<LocationFlusher> locationFlusher;
    private final Provider<LocationAccuracyMonitor> locationAccuracyMonitor;
    private final Provider<TimelineManager> timelineManager;
    private final Provider<ActivityTransitionEvent> activityTransitionEvent;
    private final Provider<CacheStorage> cacheStorage;
    private final Provider<ReportDispatcher> reportDispatcher;
    private final Provider<DeviceProperties> deviceProperties;
    private final Provider<ClusterRepository> clusterRepository;
    private final Provider<PlaceRepository> placeRepository;
    private final Provider<VisitRepository> visitRepository;
    private final Provider<CalendarSettings> calendarSettings;
    private final Provider<SystemTime> systemTime;
    private final Provider<DevTools> devTools;
    private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistory;
    private final Provider<TripRepository> tripRepository;
    private final Provider<StatsStore> statsStore;
    private final Provider<ActivityRepository> activityRepository;
    private final Provider<UserSettingsStore> userSettingsStore;
    private final Provider<GeofenceManager> geofenceManager;
    private final Provider<PolygonRepository> polygonRepository;
    private final Provider<SessionManager> sessionManager;
    private final Provider<DatabaseApi> databaseApi;
    private final Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelper;
    private final Provider<ForegroundServiceManager> foregroundServiceManager;
    private final Provider<DurationTracker> durationTracker;
    private final Provider<ReportIDCreator> reportIdCreator;
    private final Provider<NotificationHelper> notificationHelper;
    private final Provider<TimeRangeCalculator> timeRangeCalculator;
    private final Provider<LocationHistory> recentLocations;
    private final Provider<ZipArchiver> zipArchiver;
    private final Provider<FusedWakeupScheduler> fusedWakeupScheduler;
    private final Provider<ServiceNotifier> serviceNotifier;
    private final Provider<NetworkInfoSource> networkInfoSource;
    private final Provider<LocationRateSettings> locationRateSettings;
    private final Provider<EventDispatcher> eventDispatcher;
    private final Provider<WorkScheduler> workScheduler;
    private final Provider<LocationHistory> visitHistory;
    private final Provider<JedAITimeline> timeline;
    private final Provider<DebugLogger> debugLogger;
    private final Provider<JedAISchedule> schedule;
    private final Provider<DefaultConfigSource> defaultConfigSource;
    private final Provider<PersonalPoiManager> personalPoiManager;
    private final Provider<LocationHistory> activityHistory;
    private final Provider<LocationHistory> tripHistory;
    private final Provider<ActivityUpdatesManager> activityUpdatesManager;
    private final Provider<DeviceStateSource> deviceStateSource;
    private final Provider<DebugEvent<List<LocationModel>>> locationDebugEvent;
    private final Provider<DebugEvent<List<VisitModel>>> visitDebugEvent;
    private final Provider<DebugEvent<List<ActivityModel>>> activityDebugEvent;
    private final Provider<AlarmWakeupScheduler> alarmWakeupScheduler;
    private final Provider<OrientationTracker> orientationTracker;
    private final Provider<ActivityLifecycleTracker> activityLifecycleTracker;
    private final Provider<CpuStatsProvider> cpuStats;
    private final Provider<ConfigurationStore> configurationStore;
    private final Provider<PermissionsMonitor> permissionsMonitor;
    private final Provider<UpdateManager> updateManager;
    private final Provider<AppContextHolder> appContextHolder;
    private final Provider<RestrictionPolicy> restrictionPolicy;
    private final Provider<JedAIFeedbackCreator> feedbackCreator;
    private final Provider<FailureReporter> failureReporter;
    private final Provider<RemoteConfigFetcher> remoteConfigFetcher;
    private final Provider<ConfigUrlResolver> configUrlResolver;
    private final Provider<DebugEventCollector> debugEventCollector;
    private final Provider<PoiSyncService> poiSyncService;
    private final Provider<WarningReporter> warningReporter;
    private final Provider<PlayStoreStatusChecker> playStoreStatusChecker;
    private ServiceComponent injector;
    /** Where the SDK's internal logs go (setInternal), and the internal (debug-log) settings. */
    private Function0<String> internalLogUrl;
    private final Map<String, Object> internalParams = new HashMap<>();
    /** Listeners of application events (micro-moments), e.g. the campaign engine's. */
    private final List<ApplicationEventListener> applicationEventListeners = new ArrayList<>();
    private final JedAISDKLocalConfig localConfig = new JedAISDKLocalConfig();
    /** The SDK's defaults until a remote config was fetched; its ETag asks the server for changes only. */
    private JedAISDKConfig remoteConfig = new JedAISDKConfig();
    private String remoteConfigEtag;
    /** The signal access the host set (updateSignalControlAccess); null until then. */
    private ControlAccess signalControlAccess;
    private ExecutorService configExecutor;
    /** The location update rate (seconds) while in a vehicle, as last set. */
    private long inVehicleLocationRate;
    private PnsClient pnsClient;
    /** Told of the remote config; configEnabled is the SDK's enabled state they were last told (null: none). */
    private final Set<ConfigListener> configListeners = new java.util.concurrent.CopyOnWriteArraySet<>();
    private final SdkStateChangedListener configStateListener = this::onConfigStateChanged;
    private Boolean configEnabled;

    public SessionService(Context context,
            Provider<TimerHandle> timerHandle,
            Provider<WakeupController> wakeupController,
            Provider<LocationFlusher> locationFlusher,
            Provider<LocationAccuracyMonitor> locationAccuracyMonitor,
            Provider<TimelineManager> timelineManager,
            Provider<ActivityTransitionEvent> activityTransitionEvent,
            Provider<CacheStorage> cacheStorage,
            Provider<ReportDispatcher> reportDispatcher,
            Provider<DeviceProperties> deviceProperties,
            Provider<ClusterRepository> clusterRepository,
            Provider<PlaceRepository> placeRepository,
            Provider<VisitRepository> visitRepository,
            Provider<CalendarSettings> calendarSettings,
            Provider<SystemTime> systemTime,
            Provider<DevTools> devTools,
            Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistory,
            Provider<TripRepository> tripRepository,
            Provider<StatsStore> statsStore,
            Provider<ActivityRepository> activityRepository,
            Provider<UserSettingsStore> userSettingsStore,
            Provider<GeofenceManager> geofenceManager,
            Provider<PolygonRepository> polygonRepository,
            Provider<SessionManager> sessionManager,
            Provider<DatabaseApi> databaseApi,
            Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelper,
            Provider<ForegroundServiceManager> foregroundServiceManager,
            Provider<DurationTracker> durationTracker,
            Provider<ReportIDCreator> reportIdCreator,
            Provider<NotificationHelper> notificationHelper,
            Provider<TimeRangeCalculator> timeRangeCalculator,
            Provider<LocationHistory> recentLocations,
            Provider<ZipArchiver> zipArchiver,
            Provider<FusedWakeupScheduler> fusedWakeupScheduler,
            Provider<ServiceNotifier> serviceNotifier,
            Provider<NetworkInfoSource> networkInfoSource,
            Provider<LocationRateSettings> locationRateSettings,
            Provider<EventDispatcher> eventDispatcher,
            Provider<WorkScheduler> workScheduler,
            Provider<LocationHistory> visitHistory,
            Provider<JedAITimeline> timeline,
            Provider<DebugLogger> debugLogger,
            Provider<JedAISchedule> schedule,
            Provider<DefaultConfigSource> defaultConfigSource,
            Provider<PersonalPoiManager> personalPoiManager,
            Provider<LocationHistory> activityHistory,
            Provider<LocationHistory> tripHistory,
            Provider<ActivityUpdatesManager> activityUpdatesManager,
            Provider<DeviceStateSource> deviceStateSource,
            Provider<DebugEvent<List<LocationModel>>> locationDebugEvent,
            Provider<DebugEvent<List<VisitModel>>> visitDebugEvent,
            Provider<DebugEvent<List<ActivityModel>>> activityDebugEvent,
            Provider<AlarmWakeupScheduler> alarmWakeupScheduler,
            Provider<OrientationTracker> orientationTracker,
            Provider<ActivityLifecycleTracker> activityLifecycleTracker,
            Provider<CpuStatsProvider> cpuStats,
            Provider<ConfigurationStore> configurationStore,
            Provider<PermissionsMonitor> permissionsMonitor,
            Provider<UpdateManager> updateManager,
            Provider<AppContextHolder> appContextHolder,
            Provider<RestrictionPolicy> restrictionPolicy,
            Provider<JedAIFeedbackCreator> feedbackCreator,
            Provider<FailureReporter> failureReporter,
            Provider<RemoteConfigFetcher> remoteConfigFetcher,
            Provider<ConfigUrlResolver> configUrlResolver,
            Provider<DebugEventCollector> debugEventCollector,
            Provider<PoiSyncService> poiSyncService,
            Provider<WarningReporter> warningReporter,
            Provider<PlayStoreStatusChecker> playStoreStatusChecker) {
        this.context = context;
        this.timerHandle = timerHandle;
        this.wakeupController = wakeupController;
        this.locationFlusher = locationFlusher;
        this.locationAccuracyMonitor = locationAccuracyMonitor;
        this.timelineManager = timelineManager;
        this.activityTransitionEvent = activityTransitionEvent;
        this.cacheStorage = cacheStorage;
        this.reportDispatcher = reportDispatcher;
        this.deviceProperties = deviceProperties;
        this.clusterRepository = clusterRepository;
        this.placeRepository = placeRepository;
        this.visitRepository = visitRepository;
        this.calendarSettings = calendarSettings;
        this.systemTime = systemTime;
        this.devTools = devTools;
        this.locationHistory = locationHistory;
        this.tripRepository = tripRepository;
        this.statsStore = statsStore;
        this.activityRepository = activityRepository;
        this.userSettingsStore = userSettingsStore;
        this.geofenceManager = geofenceManager;
        this.polygonRepository = polygonRepository;
        this.sessionManager = sessionManager;
        this.databaseApi = databaseApi;
        this.databaseHelper = databaseHelper;
        this.foregroundServiceManager = foregroundServiceManager;
        this.durationTracker = durationTracker;
        this.reportIdCreator = reportIdCreator;
        this.notificationHelper = notificationHelper;
        this.timeRangeCalculator = timeRangeCalculator;
        this.recentLocations = recentLocations;
        this.zipArchiver = zipArchiver;
        this.fusedWakeupScheduler = fusedWakeupScheduler;
        this.serviceNotifier = serviceNotifier;
        this.networkInfoSource = networkInfoSource;
        this.locationRateSettings = locationRateSettings;
        this.eventDispatcher = eventDispatcher;
        this.workScheduler = workScheduler;
        this.visitHistory = visitHistory;
        this.timeline = timeline;
        this.debugLogger = debugLogger;
        this.schedule = schedule;
        this.defaultConfigSource = defaultConfigSource;
        this.personalPoiManager = personalPoiManager;
        this.activityHistory = activityHistory;
        this.tripHistory = tripHistory;
        this.activityUpdatesManager = activityUpdatesManager;
        this.deviceStateSource = deviceStateSource;
        this.locationDebugEvent = locationDebugEvent;
        this.visitDebugEvent = visitDebugEvent;
        this.activityDebugEvent = activityDebugEvent;
        this.alarmWakeupScheduler = alarmWakeupScheduler;
        this.orientationTracker = orientationTracker;
        this.activityLifecycleTracker = activityLifecycleTracker;
        this.cpuStats = cpuStats;
        this.configurationStore = configurationStore;
        this.permissionsMonitor = permissionsMonitor;
        this.updateManager = updateManager;
        this.appContextHolder = appContextHolder;
        this.restrictionPolicy = restrictionPolicy;
        this.feedbackCreator = feedbackCreator;
        this.failureReporter = failureReporter;
        this.remoteConfigFetcher = remoteConfigFetcher;
        this.configUrlResolver = configUrlResolver;
        this.debugEventCollector = debugEventCollector;
        this.poiSyncService = poiSyncService;
        this.warningReporter = warningReporter;
        this.playStoreStatusChecker = playStoreStatusChecker;
    }

    private static UnsupportedOperationException unsupported(String call) {
        return new UnsupportedOperationException(call + ": no collaborator of the core does this");
    }

    @Override
    public void start() {
        timerHandle.get().start();
        cpuStats.get().start();
        activityLifecycleTracker.get().setSdkEnabled(true);
        setWatchdogAlarm(true);
    }

    @Override
    public void stop(boolean clean) {
        timerHandle.get().stop();
        cpuStats.get().stop();
        activityLifecycleTracker.get().setSdkEnabled(false);
        setWatchdogAlarm(false);
    }

    @Override
    public String getVersion() {
        return deviceProperties.get().getSdkVersion();
    }

    @Override
    public ServiceComponent getInjector() {
        if (injector == null) injector = new CoreServiceInjector(activityUpdatesManager.get());
        return injector;
    }

    @Override
    public WakeupScheduler getWakeupScheduler() {
        if (wakeupController.get() instanceof WakeupScheduler) return (WakeupScheduler) wakeupController.get();
        throw unsupported("getWakeupScheduler");
    }

    @Nullable
    @Override
    public AccumulatingSensorSource getSensorSource() {
        throw unsupported("getSensorSource");
    }

    @NonNull
    @Override
    public JedAISDKLocalConfig getLocalConfig() {
        return localConfig;
    }

    @Override
    public JedAISDKConfig getRemoteConfig() {
        return remoteConfig;
    }

    /** The host's signal access governs the SDK's config, the fetched one too (its SignalControlAccess). */
    @Override
    public void updateSignalControlAccess(@NonNull ControlAccess controlAccess) {
        signalControlAccess = controlAccess;
        remoteConfig.getFenronorDefaultConfig().getOperational().setControlAccess(controlAccess);
    }

    @Override
    public void configurePoi(@NonNull List<? extends PoiProviderConfig> configs) {
        throw unsupported("configurePoi");
    }

    // Stats: the stats store holds them in memory.

    @Override
    public List<String> getAllStats() {
        List<String> names = new ArrayList<>();
        for (Stats stats : statsStore.get().values()) {
            if (!names.contains(stats.getName())) names.add(stats.getName());
        }
        return names;
    }

    @Override
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type statName, TimeRange timeRange, long timeFrameMillis) {
        return getAllStatsWithIndexes(statName.getValue(), timeRange, timeFrameMillis);
    }

    /** Stored stats of that name and range that carry an index, keyed by index1 followed by index2. */
    @Override
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull String type, TimeRange timeRange, long timeFrameMillis) {
        Map<String, Stats> result = new HashMap<>();
        for (Stats stats : statsStore.get().values()) {
            if (type.equals(stats.getName()) && stats.getTimeRange() == timeRange && stats.getIndex1() != null) {
                result.put(stats.getIndex1() + (stats.getIndex2() != null ? stats.getIndex2() : ""), stats);
            }
        }
        return result;
    }

    @Override
    public Stats getStats(@NonNull Stats.Type type, String key, String subKey, TimeRange timeRange, long timeFrameMillis) {
        return getStats(type.getValue(), key, subKey, timeRange, timeFrameMillis);
    }

    @Override
    public Stats getStats(@NonNull String type, String key, String subKey, TimeRange timeRange, long timeFrameMillis) {
        for (Stats stats : statsStore.get().values()) {
            if (type.equals(stats.getName()) && stats.getTimeRange() == timeRange
                    && Objects.equals(key, stats.getIndex1()) && Objects.equals(subKey, stats.getIndex2())) {
                return stats;
            }
        }
        return null;
    }

    @Override
    public void storeStats(@NonNull Stats stats) {
        statsStore.get().put(stats);
    }

    @Override
    public void deleteStat(@NonNull String name) {
        statsStore.get().asMap().values().removeIf(stats -> name.equals(stats.getName()));
    }

    @Override
    public void setStats(@NonNull Stats.Type type, Integer value, String category, String subCategory) {
        putStats(type.getValue(), type.getDefaultTimeRange(), category, subCategory, null, null, value, DataType.INTEGER);
    }

    @Override
    public void setStats(@NonNull Stats.Type type, String value, String category, String subCategory) {
        putStats(type.getValue(), type.getDefaultTimeRange(), category, subCategory, value, null, null, DataType.STRING);
    }

    @Override
    public void setStats(@NonNull Stats.Type type, Double value, String category, String subCategory) {
        putStats(type.getValue(), type.getDefaultTimeRange(), category, subCategory, null, value, null, DataType.DECIMAL);
    }

    @Override
    public void setUserDefinedIntegerStats(@NonNull String metricName, @NonNull Integer value, String category, String subCategory, TimeRange timeRange) {
        putStats(metricName, timeRange, category, subCategory, null, null, value, DataType.INTEGER);
    }

    @Override
    public void setUserDefinedStringStats(@NonNull String metricName, @NonNull String value, String category, String subCategory, TimeRange timeRange) {
        putStats(metricName, timeRange, category, subCategory, value, null, null, DataType.STRING);
    }

    @Override
    public void setUserDefinedDecimalStats(@NonNull String metricName, @NonNull Double value, String category, String subCategory, TimeRange timeRange) {
        putStats(metricName, timeRange, category, subCategory, null, value, null, DataType.DECIMAL);
    }

    private void putStats(String name, TimeRange timeRange, String index1, String index2, String stringValue,
            Double decimalValue, Integer integerValue, DataType type) {
        long now = systemTime.get().currentTimeMillis();
        statsStore.get().put(new StatsModel(name, timeRange, null, null, now, now + systemTime.get().getCurrentTimezoneOffset(),
                index1, index2, stringValue, decimalValue, integerValue, type, null));
    }

    @Override
    public void registerExtendedMetric(@NonNull String metricName, @NonNull MetricsType metricsType, StatsCalculator statsCalculator, Long interval) {
        throw unsupported("registerExtendedMetric");
    }

    @Override
    public void forceStatsUpdate() {
        throw unsupported("forceStatsUpdate");
    }

    @Override
    public void aggregate() {
        throw unsupported("aggregate");
    }

    @Override
    public void resetAggregations() {
        throw unsupported("resetAggregations");
    }

    /** The campaigns' metrics that are no SDK stats type (set by the campaign engine), as last set. */
    private List<String> customMetrics = new ArrayList<>();

    @Override
    public void setCustomMetrics(List<String> metrics) {
        customMetrics = new ArrayList<>(metrics);
    }

    @Override
    public List<String> getCustomMetrics() {
        return new ArrayList<>(customMetrics);
    }

    /** Whether JeMA trigger reports carry the microsegments tag (the config's JeMATrigger UseMSTag). */
    @Override
    public Boolean isUseMSTag() {
        return remoteConfig.getFenronorDefaultConfig().getReport().getJemaTriggerReport().getUseMsTag();
    }

    @Override
    public List<JedAICapability> getJedAICapabilities() {
        DeviceProperties device = deviceProperties.get();
        boolean locations = device.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                || device.hasPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean background = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q
                || device.hasPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        boolean motion = device.isActivityRecognitionGranted() && device.isActivityRecognitionSupported();
        List<JedAICapability> capabilities = new ArrayList<>();
        if (locations) capabilities.add(background ? JedAICapability.FULL_LOCATIONS : JedAICapability.WHILE_IN_USE_ONLY_LOCATIONS);
        if (motion) capabilities.add(JedAICapability.FULL_MOTION);
        if (locations && background && motion) capabilities.add(JedAICapability.FULL_LOCATIONS_AND_MOTION);
        if (device.isActivityRecognitionGranted() && device.hasFeature(android.content.pm.PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            capabilities.add(JedAICapability.STEPS);
        }
        return capabilities;
    }

    @Override
    public void setMicrosegmentsSnapshotReportHandler(MicrosegmentsSnapshotReportHandler handler) {
        throw unsupported("setMicrosegmentsSnapshotReportHandler");
    }

    @Override
    public void requestMicrosegmentsSnapshotReport() {
        throw unsupported("requestMicrosegmentsSnapshotReport");
    }

    @Override
    public void requestEncodedEnrichment() {
        throw unsupported("requestEncodedEnrichment");
    }

    @Override
    public Map<String, VariantValue> exportMicrosegmentsSnapshot(@NonNull List<String> metrics) {
        throw unsupported("exportMicrosegmentsSnapshot");
    }

    @Override
    public <T extends JedAiSerializable<T>> List<JedAiCollection<T>> dataCollectionFindAll(@NonNull String type, @NonNull Class<T> clazz) {
        throw unsupported("dataCollectionFindAll");
    }

    // Places, activity, locations, trips

    @Override
    public Poi getHome() {
        return personalPoiManager.get().getHome();
    }

    @Override
    public Poi getPrimaryOffice() {
        return personalPoiManager.get().getPrimaryWorkPoi();
    }

    @Override
    public boolean deletePersonalPoiWithId(@NonNull String id) {
        return personalPoiManager.get().deletePersonalPoiWithId(id);
    }

    @Override
    public double getDistanceFromHome() {
        Poi home = personalPoiManager.get().getHome();
        Location last = locationHistory.get().getLastKnownLocation(null);
        if (home == null || last == null) return -1;
        float[] distance = new float[1];
        Location.distanceBetween(home.getLatitude(), home.getLongitude(), last.getLatitude(), last.getLongitude(), distance);
        return distance[0];
    }

    @Override
    public Activity getCurrentActivity() {
        return activityRepository.get().getLast();
    }

    @Override
    public Activity getActivityById(long id) {
        return activityRepository.get().getById(id);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        locationHistory.get().onLocationChanged(location);
    }

    @Override
    public Location getLocationFromId(long id) {
        return locationHistory.get().getLocationById(id);
    }

    @Override
    public Location getLocationById(long id) {
        return locationHistory.get().getLocationById(id);
    }

    @Override
    public JedAITimeline getJedAITimeline() {
        return timeline.get();
    }

    @Override
    public List<TripModel> getTripsByRange(long startTimestamp, long endTimestamp) {
        throw unsupported("getTripsByRange");
    }

    @Override
    public void forceTransportationTypesRecalculation(long from, long to) {
        throw unsupported("forceTransportationTypesRecalculation");
    }

    @Override
    public void forceFlightRecalculation(long from, long to) {
        throw unsupported("forceFlightRecalculation");
    }

    @Override
    public void forceClustering() {
        throw unsupported("forceClustering");
    }

    @Override
    public void setInVehicleLocationRate(long rateSec, boolean highAccuracy) {
        inVehicleLocationRate = rateSec;
    }

    @Override
    public long getInVehicleLocationRate() {
        return inVehicleLocationRate;
    }

    @Override
    public void setBroadcastingConfig(long interval, int accuracy, boolean vibrateOnMove) {
        // the wake-up location request: interval (s), location request priority, broadcasting on/off
        LocationWakeupConfig.getInstance().update(vibrateOnMove, interval, accuracy);
    }

    @Override
    public void addPlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList) {
        throw unsupported("addPlaceDetectorConfigs");
    }

    @Override
    public void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList) {
        throw unsupported("removePlaceDetectorConfigs");
    }

    @Override
    public void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList, Boolean testMode) {
        throw unsupported("removePlaceDetectorConfigs");
    }

    @Override
    public List<ApiException> getFenronorPoiResolveData() {
        throw unsupported("getFenronorPoiResolveData");
    }

    // Events, pages, push

    @Override
    public void enterPage(@NonNull String pageName) {
        throw unsupported("enterPage");
    }

    @Override
    public void exitPage() {
        throw unsupported("exitPage");
    }

    @Override
    public void postApplicationEvent(@NonNull ApplicationEvent event) {
        for (ApplicationEventListener listener : new ArrayList<>(applicationEventListeners)) listener.onEvent(event);
    }

    /**
     * The core's event listeners, each with the event types (EventConfig bits) it takes, and the app session
     * listeners. No producer of these events is in the core yet: visits, activities, geofences and heartbeats have
     * none, and app session events come from SessionTracker, whose stays live in the core database.
     */
    private final Map<JedAIEventListener, EventConfig> eventListeners = new HashMap<>();
    private final List<AppSessionEventListener> appSessionEventListeners = new ArrayList<>();

    @Override
    public void registerEvents(JedAIEventListener listener, EventConfig config) {
        eventListeners.put(listener, config);
    }

    @Override
    public void registerEvents(ApplicationEventListener listener) {
        if (!applicationEventListeners.contains(listener)) applicationEventListeners.add(listener);
    }

    @Override
    public void registerEvents(AppSessionEventListener listener) {
        if (!appSessionEventListeners.contains(listener)) appSessionEventListeners.add(listener);
    }

    @Override
    public void onPushNotificationReceived(@NonNull Map<String, String> data) {
        if (pns().onPush(data)) forceConfigUpdate();
    }

    @Override
    public void subscribeToPushNotifications() {
        pns().subscribe();
    }

    @Override
    public void unsubscribeFromPushNotifications() {
        pns().unsubscribe();
    }

    @Override
    public void registerPnsListener(@NonNull PnsEventListener listener) {
        pns().addListener(listener);
    }

    @Override
    public void unregisterPnsListener(@NonNull PnsEventListener listener) {
        pns().removeListener(listener);
    }

    /** The push channel (registration with the PNS host and its events), made on first use. */
    private PnsClient pns() {
        if (pnsClient == null) pnsClient = new PnsClient(context, () -> configUrlResolver.get().getPnsUrl(), deviceProperties.get());
        return pnsClient;
    }

    @Override
    public void sendPnsRequest(String message, LinkGeneratorCallback callback) {
        throw unsupported("sendPnsRequest");
    }

    @Override
    public void generateUrl(List<String> audienceIds, int gcfBuckerRef, String initials, LinkGeneratorCallback callback) {
        throw unsupported("generateUrl");
    }

    @Override
    public void setExternalUserId(String userId) {
        throw unsupported("setExternalUserId");
    }

    // Reports and configuration: the report scheduler (ActivityTransitionEvent) sends and clears them.

    @Override
    public ReportIDCreator getReportIDCreator() {
        return reportIdCreator.get();
    }

    @Override
    public void addReportsInventory(@NonNull IScheduledReportsInventory reportsInventory) {
        if (activityTransitionEvent.get() instanceof ActivityTransitionEventImpl) ((ActivityTransitionEventImpl) activityTransitionEvent.get()).setLocalConfig(localConfig);
        activityTransitionEvent.get().scheduleReport(reportsInventory);
    }

    @Override
    public void scheduleReport(@NonNull String packName) {
        if (!(activityTransitionEvent.get() instanceof ActivityTransitionEventImpl)) throw unsupported("scheduleReport");
        ((ActivityTransitionEventImpl) activityTransitionEvent.get()).schedule(packName);
    }

    @Override
    public void cancelReport(@NonNull String packName) {
        activityTransitionEvent.get().clear(packName);
    }

    @Override
    public void forceReportSend() {
        activityTransitionEvent.get().flush();
    }

    @Override
    public void sendRealtimeReport(IReportFactory reportFactory) {
        try {
            activityTransitionEvent.get().scheduleReport(reportFactory);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void addMandatoryReportsIds(Set<String> reportsIds) {
        localConfig.addMandatoryReports(reportsIds);
    }

    /** The partial-deployment bucket (0-99) of a report tag (ReportIDCreator.getReportTag). */
    @Override
    public Integer getReportPercentage(String packName) {
        return ReportIdHelper.computeSlot(packName);
    }

    @Override
    public String getDailyReportUrl() {
        throw unsupported("getDailyReportUrl");
    }

    @Override
    public void writeReportMetaData(@NonNull JsonWriter writer) throws IOException {
        throw unsupported("writeReportMetaData");
    }

    @Override
    public long getCampaignsSyncInterval() {
        return remoteConfig.getFenronorDefaultConfig().getOperational().getCampaigns().getInterval();
    }

    /** The DeepMS section of the remote config as JSON text; null when the config has none. */
    @Override
    public String getDeepMsConfig() {
        kotlinx.serialization.json.JsonObject deepMs = remoteConfig.getFenronorDefaultConfig().getMsConfiguration().getDeepMs();
        return deepMs.isEmpty() ? null : deepMs.toString();
    }

    @Override
    public String forceFetchIsp() {
        throw unsupported("forceFetchIsp");
    }

    @Override
    public String fetchIsp(boolean forceFetch) {
        throw unsupported("fetchIsp");
    }

    @Override
    public void forceConfigUpdate() {
        String url = configUrlResolver.get().getConfigUrl();
        GetRequest request = new GetRequest(url);
        if (remoteConfigEtag != null) request.addHeader("If-None-Match", remoteConfigEtag);
        if (configExecutor == null) configExecutor = Executors.newSingleThreadExecutor();
        NetworkResult result = new NetworkCall(request, configExecutor).syncExecute();
        if (result instanceof NetworkResult.Success) {
            Response response = ((NetworkResult.Success) result).getResponse();
            JedAISDKConfig config = response.getData() == null ? null : ConfigParser.parse(response.getData());
            if (config == null) throw new IllegalStateException("The remote config from " + url + " could not be read");
            if (signalControlAccess != null) config.getFenronorDefaultConfig().getOperational().setControlAccess(signalControlAccess);
            remoteConfig = config;
            remoteConfigEtag = response.getEtag();
            for (ConfigListener listener : configListeners) listener.onConfigUpdated(config, Boolean.TRUE.equals(configEnabled));
        } else if (!(((NetworkResult.Failure) result).getFailure() instanceof NetworkFailure.NoChange)) {
            throw new IllegalStateException("Remote config from " + url + ": " + ((NetworkResult.Failure) result).getFailure());
        }
    }

    @Override
    public void addConfigListener(ConfigListener listener) {
        if (listener == null || !configListeners.add(listener)) return;
        if (configListeners.size() == 1) {
            activityLifecycleTracker.get().getSdkStateProvider().addListener(configStateListener); // tells the state now
        } else {
            listener.onConfigUpdated(remoteConfig, Boolean.TRUE.equals(configEnabled));
        }
    }

    @Override
    public void removeConfigListener(ConfigListener listener) {
        if (configListeners.remove(listener) && configListeners.isEmpty()) {
            activityLifecycleTracker.get().getSdkStateProvider().removeListener(configStateListener);
            configEnabled = null;
        }
    }

    /** Config listeners learn the config now and again whenever it is fetched or the SDK is switched on or off. */
    private void onConfigStateChanged(com.fenronor.jedai.core.sdk_state.SdkState state) {
        boolean enabled = state != com.fenronor.jedai.core.sdk_state.SdkState.DISABLED;
        if (configEnabled != null && configEnabled == enabled) return;
        configEnabled = enabled;
        for (ConfigListener listener : configListeners) listener.onConfigUpdated(remoteConfig, enabled);
    }

    @Override
    public boolean addSdkStateChangeListener(SdkStateChangedListener listener) {
        return activityLifecycleTracker.get().getSdkStateProvider().addListener(listener);
    }

    @Override
    public boolean removeSdkStateChangeListener(SdkStateChangedListener listener) {
        return activityLifecycleTracker.get().getSdkStateProvider().removeListener(listener);
    }

    @Override
    public void setInternal(@NonNull Function0<String> internalLogUrl) {
        this.internalLogUrl = internalLogUrl;
    }

    @Override
    public void setInternal(@NonNull Map<String, Object> params) {
        internalParams.putAll(params);
    }

    // Timers, watchdog, playback, debug

    @Override
    public void registerTimerListener(TimerListener listener, long intervalMillis) {
        timerHandle.get().schedule(listener, intervalMillis);
    }

    @Override
    public void unregisterTimerListener(TimerListener listener) {
        timerHandle.get().removeListener(listener);
    }

    @Override
    public void handleWatchdogAlarm() {
        if (sdkSwitchedOn()) timerHandle.get().start(); // restarts the pulse if it stopped; no-op while it runs
    }

    /** The watchdog alarm wakes the SDK (core.watchdog.AlarmReceiver) every 15 minutes while it is switched on. */
    @Override
    public void scheduleWatchdogAlarm() {
        setWatchdogAlarm(sdkSwitchedOn());
    }

    private void setWatchdogAlarm(boolean on) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = PendingIntent.getBroadcast(context, WATCHDOG_REQUEST_CODE,
                new Intent(context, com.fenronor.jedai.core.watchdog.AlarmReceiver.class),
                com.fenronor.jedai.common.ExtentionsKt.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
        if (!on) {
            alarms.cancel(alarm);
            return;
        }
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm);
    }

    private static final int WATCHDOG_REQUEST_CODE = 261210629;

    private boolean sdkSwitchedOn() {
        return activityLifecycleTracker.get().getSdkStateProvider().getSdkState() != com.fenronor.jedai.core.sdk_state.SdkState.DISABLED;
    }

    @Override
    public void startPlayback(PlaybackStateListener stateListener) {
        throw unsupported("startPlayback");
    }

    @Override
    public void onStartIntervalDebugEvent(String code) {
        debugEventCollector.get().onStartIntervalEvent(code);
    }

    @Override
    public void onCountableDebugEvent(String code) {
        debugEventCollector.get().onCountableEvent(code);
    }

    @Override
    public void onEndIntervalDebugEvent(String code) {
        debugEventCollector.get().onEndIntervalEvent(code);
    }

    @Override
    public void simulateHandledException() {
        throw unsupported("simulateHandledException");
    }

    @Override
    public DevTools getDevTools() {
        return devTools.get();
    }
}
