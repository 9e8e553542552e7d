package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.util.JsonWriter;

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

import kotlin.jvm.functions.Function0;

/**
 * The SDK core behind {@link JedAIApiCore}, built by {@link JedAIApiCore_Factory} from the core component's
 * collaborators. Each call goes to the collaborator that does that work. Calls that none of the injected collaborators can
 * serve throw {@link UnsupportedOperationException}.
 */
public final class SessionService implements JedAIApiCore {
    private final Context context;
    private final TimerHandle timerHandle;
    private final WakeupController wakeupController;
    private final LocationFlusher locationFlusher;
    private final LocationAccuracyMonitor locationAccuracyMonitor;
    private final TimelineManager timelineManager;
    private final ActivityTransitionEvent activityTransitionEvent;
    private final CacheStorage cacheStorage;
    private final ReportDispatcher reportDispatcher;
    private final DeviceProperties deviceProperties;
    private final ClusterRepository clusterRepository;
    private final PlaceRepository placeRepository;
    private final VisitRepository visitRepository;
    private final CalendarSettings calendarSettings;
    private final SystemTime systemTime;
    private final DevTools devTools;
    private final com.fenronor.jedai.core.repository.location.LocationHistory locationHistory;
    private final TripRepository tripRepository;
    private final StatsStore statsStore;
    private final ActivityRepository activityRepository;
    private final UserSettingsStore userSettingsStore;
    private final GeofenceManager geofenceManager;
    private final PolygonRepository polygonRepository;
    private final SessionManager sessionManager;
    private final DatabaseApi databaseApi;
    private final com.fenronor.jedai.core.storage.database.DatabaseHelper databaseHelper;
    private final ForegroundServiceManager foregroundServiceManager;
    private final DurationTracker durationTracker;
    private final ReportIDCreator reportIdCreator;
    private final NotificationHelper notificationHelper;
    private final TimeRangeCalculator timeRangeCalculator;
    private final LocationHistory recentLocations;
    private final ZipArchiver zipArchiver;
    private final FusedWakeupScheduler fusedWakeupScheduler;
    private final ServiceNotifier serviceNotifier;
    private final NetworkInfoSource networkInfoSource;
    private final LocationRateSettings locationRateSettings;
    private final EventDispatcher eventDispatcher;
    private final WorkScheduler workScheduler;
    private final LocationHistory visitHistory;
    private final JedAITimeline timeline;
    private final DebugLogger debugLogger;
    private final JedAISchedule schedule;
    private final DefaultConfigSource defaultConfigSource;
    private final PersonalPoiManager personalPoiManager;
    private final LocationHistory activityHistory;
    private final LocationHistory tripHistory;
    private final ActivityUpdatesManager activityUpdatesManager;
    private final DeviceStateSource deviceStateSource;
    private final DebugEvent<List<LocationModel>> locationDebugEvent;
    private final DebugEvent<List<VisitModel>> visitDebugEvent;
    private final DebugEvent<List<ActivityModel>> activityDebugEvent;
    private final AlarmWakeupScheduler alarmWakeupScheduler;
    private final OrientationTracker orientationTracker;
    private final ActivityLifecycleTracker activityLifecycleTracker;
    private final CpuStatsProvider cpuStats;
    private final ConfigurationStore configurationStore;
    private final PermissionsMonitor permissionsMonitor;
    private final UpdateManager updateManager;
    private final AppContextHolder appContextHolder;
    private final RestrictionPolicy restrictionPolicy;
    private final JedAIFeedbackCreator feedbackCreator;
    private final FailureReporter failureReporter;
    private final RemoteConfigFetcher remoteConfigFetcher;
    private final ConfigUrlResolver configUrlResolver;
    private final DebugEventCollector debugEventCollector;
    private final PoiSyncService poiSyncService;
    private final WarningReporter warningReporter;
    private final PlayStoreStatusChecker playStoreStatusChecker;

    public SessionService(Context context,
            TimerHandle timerHandle,
            WakeupController wakeupController,
            LocationFlusher locationFlusher,
            LocationAccuracyMonitor locationAccuracyMonitor,
            TimelineManager timelineManager,
            ActivityTransitionEvent activityTransitionEvent,
            CacheStorage cacheStorage,
            ReportDispatcher reportDispatcher,
            DeviceProperties deviceProperties,
            ClusterRepository clusterRepository,
            PlaceRepository placeRepository,
            VisitRepository visitRepository,
            CalendarSettings calendarSettings,
            SystemTime systemTime,
            DevTools devTools,
            com.fenronor.jedai.core.repository.location.LocationHistory locationHistory,
            TripRepository tripRepository,
            StatsStore statsStore,
            ActivityRepository activityRepository,
            UserSettingsStore userSettingsStore,
            GeofenceManager geofenceManager,
            PolygonRepository polygonRepository,
            SessionManager sessionManager,
            DatabaseApi databaseApi,
            com.fenronor.jedai.core.storage.database.DatabaseHelper databaseHelper,
            ForegroundServiceManager foregroundServiceManager,
            DurationTracker durationTracker,
            ReportIDCreator reportIdCreator,
            NotificationHelper notificationHelper,
            TimeRangeCalculator timeRangeCalculator,
            LocationHistory recentLocations,
            ZipArchiver zipArchiver,
            FusedWakeupScheduler fusedWakeupScheduler,
            ServiceNotifier serviceNotifier,
            NetworkInfoSource networkInfoSource,
            LocationRateSettings locationRateSettings,
            EventDispatcher eventDispatcher,
            WorkScheduler workScheduler,
            LocationHistory visitHistory,
            JedAITimeline timeline,
            DebugLogger debugLogger,
            JedAISchedule schedule,
            DefaultConfigSource defaultConfigSource,
            PersonalPoiManager personalPoiManager,
            LocationHistory activityHistory,
            LocationHistory tripHistory,
            ActivityUpdatesManager activityUpdatesManager,
            DeviceStateSource deviceStateSource,
            DebugEvent<List<LocationModel>> locationDebugEvent,
            DebugEvent<List<VisitModel>> visitDebugEvent,
            DebugEvent<List<ActivityModel>> activityDebugEvent,
            AlarmWakeupScheduler alarmWakeupScheduler,
            OrientationTracker orientationTracker,
            ActivityLifecycleTracker activityLifecycleTracker,
            CpuStatsProvider cpuStats,
            ConfigurationStore configurationStore,
            PermissionsMonitor permissionsMonitor,
            UpdateManager updateManager,
            AppContextHolder appContextHolder,
            RestrictionPolicy restrictionPolicy,
            JedAIFeedbackCreator feedbackCreator,
            FailureReporter failureReporter,
            RemoteConfigFetcher remoteConfigFetcher,
            ConfigUrlResolver configUrlResolver,
            DebugEventCollector debugEventCollector,
            PoiSyncService poiSyncService,
            WarningReporter warningReporter,
            PlayStoreStatusChecker playStoreStatusChecker) {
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
        timerHandle.start();
        cpuStats.start();
    }

    @Override
    public void stop(boolean clean) {
        timerHandle.stop();
        cpuStats.stop();
    }

    @Override
    public String getVersion() {
        return deviceProperties.getSdkVersion();
    }

    @Override
    public ServiceComponent getInjector() {
        throw unsupported("getInjector");
    }

    @Override
    public WakeupScheduler getWakeupScheduler() {
        if (wakeupController instanceof WakeupScheduler) return (WakeupScheduler) wakeupController;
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
        throw unsupported("getLocalConfig");
    }

    @Override
    public JedAISDKConfig getRemoteConfig() {
        throw unsupported("getRemoteConfig");
    }

    @Override
    public void updateSignalControlAccess(@NonNull ControlAccess controlAccess) {
        throw unsupported("updateSignalControlAccess");
    }

    @Override
    public void configurePoi(@NonNull List<? extends PoiProviderConfig> configs) {
        throw unsupported("configurePoi");
    }

    // Stats: the stats store holds them in memory.

    @Override
    public List<String> getAllStats() {
        List<String> names = new ArrayList<>();
        for (Stats stats : statsStore.values()) {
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
        for (Stats stats : statsStore.values()) {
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
        for (Stats stats : statsStore.values()) {
            if (type.equals(stats.getName()) && stats.getTimeRange() == timeRange
                    && Objects.equals(key, stats.getIndex1()) && Objects.equals(subKey, stats.getIndex2())) {
                return stats;
            }
        }
        return null;
    }

    @Override
    public void storeStats(@NonNull Stats stats) {
        statsStore.put(stats);
    }

    @Override
    public void deleteStat(@NonNull String name) {
        statsStore.asMap().values().removeIf(stats -> name.equals(stats.getName()));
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
        long now = systemTime.currentTimeMillis();
        statsStore.put(new StatsModel(name, timeRange, null, null, now, now + systemTime.getCurrentTimezoneOffset(),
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

    @Override
    public void setCustomMetrics(List<String> metrics) {
        throw unsupported("setCustomMetrics");
    }

    @Override
    public List<String> getCustomMetrics() {
        throw unsupported("getCustomMetrics");
    }

    @Override
    public Boolean isUseMSTag() {
        throw unsupported("isUseMSTag");
    }

    @Override
    public List<JedAICapability> getJedAICapabilities() {
        throw unsupported("getJedAICapabilities");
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
        return personalPoiManager.getHome();
    }

    @Override
    public Poi getPrimaryOffice() {
        return personalPoiManager.getPrimaryWorkPoi();
    }

    @Override
    public boolean deletePersonalPoiWithId(@NonNull String id) {
        return personalPoiManager.deletePersonalPoiWithId(id);
    }

    @Override
    public double getDistanceFromHome() {
        Poi home = personalPoiManager.getHome();
        Location last = locationHistory.getLastKnownLocation(null);
        if (home == null || last == null) return -1;
        float[] distance = new float[1];
        Location.distanceBetween(home.getLatitude(), home.getLongitude(), last.getLatitude(), last.getLongitude(), distance);
        return distance[0];
    }

    @Override
    public Activity getCurrentActivity() {
        return activityRepository.getLast();
    }

    @Override
    public Activity getActivityById(long id) {
        return activityRepository.getById(id);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        locationHistory.onLocationChanged(location);
    }

    @Override
    public Location getLocationFromId(long id) {
        return locationHistory.getLocationById(id);
    }

    @Override
    public Location getLocationById(long id) {
        return locationHistory.getLocationById(id);
    }

    @Override
    public JedAITimeline getJedAITimeline() {
        return timeline;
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
        throw unsupported("setInVehicleLocationRate");
    }

    @Override
    public long getInVehicleLocationRate() {
        throw unsupported("getInVehicleLocationRate");
    }

    @Override
    public void setBroadcastingConfig(long interval, int accuracy, boolean vibrateOnMove) {
        throw unsupported("setBroadcastingConfig");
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
        throw unsupported("postApplicationEvent");
    }

    @Override
    public void registerEvents(JedAIEventListener listener, EventConfig config) {
        throw unsupported("registerEvents");
    }

    @Override
    public void registerEvents(ApplicationEventListener listener) {
        throw unsupported("registerEvents");
    }

    @Override
    public void registerEvents(AppSessionEventListener listener) {
        throw unsupported("registerEvents");
    }

    @Override
    public void onPushNotificationReceived(@NonNull Map<String, String> data) {
        throw unsupported("onPushNotificationReceived");
    }

    @Override
    public void subscribeToPushNotifications() {
        throw unsupported("subscribeToPushNotifications");
    }

    @Override
    public void unsubscribeFromPushNotifications() {
        throw unsupported("unsubscribeFromPushNotifications");
    }

    @Override
    public void registerPnsListener(@NonNull PnsEventListener listener) {
        throw unsupported("registerPnsListener");
    }

    @Override
    public void unregisterPnsListener(@NonNull PnsEventListener listener) {
        throw unsupported("unregisterPnsListener");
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
        return reportIdCreator;
    }

    @Override
    public void addReportsInventory(@NonNull IScheduledReportsInventory reportsInventory) {
        activityTransitionEvent.scheduleReport(reportsInventory);
    }

    @Override
    public void scheduleReport(@NonNull String packName) {
        throw unsupported("scheduleReport");
    }

    @Override
    public void cancelReport(@NonNull String packName) {
        activityTransitionEvent.clear(packName);
    }

    @Override
    public void forceReportSend() {
        activityTransitionEvent.flush();
    }

    @Override
    public void sendRealtimeReport(IReportFactory reportFactory) {
        try {
            activityTransitionEvent.scheduleReport(reportFactory);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void addMandatoryReportsIds(Set<String> reportsIds) {
        throw unsupported("addMandatoryReportsIds");
    }

    @Override
    public Integer getReportPercentage(String packName) {
        throw unsupported("getReportPercentage");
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
        throw unsupported("getCampaignsSyncInterval");
    }

    @Override
    public String getDeepMsConfig() {
        throw unsupported("getDeepMsConfig");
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
        throw unsupported("forceConfigUpdate");
    }

    @Override
    public void addConfigListener(ConfigListener listener) {
        throw unsupported("addConfigListener");
    }

    @Override
    public void removeConfigListener(ConfigListener listener) {
        throw unsupported("removeConfigListener");
    }

    @Override
    public boolean addSdkStateChangeListener(SdkStateChangedListener listener) {
        throw unsupported("addSdkStateChangeListener");
    }

    @Override
    public boolean removeSdkStateChangeListener(SdkStateChangedListener listener) {
        throw unsupported("removeSdkStateChangeListener");
    }

    @Override
    public void setInternal(@NonNull Function0<String> internalLogUrl) {
        throw unsupported("setInternal");
    }

    @Override
    public void setInternal(@NonNull Map<String, Object> params) {
        throw unsupported("setInternal");
    }

    // Timers, watchdog, playback, debug

    @Override
    public void registerTimerListener(TimerListener listener, long intervalMillis) {
        timerHandle.schedule(listener, intervalMillis);
    }

    @Override
    public void unregisterTimerListener(TimerListener listener) {
        timerHandle.removeListener(listener);
    }

    @Override
    public void handleWatchdogAlarm() {
        throw unsupported("handleWatchdogAlarm");
    }

    @Override
    public void scheduleWatchdogAlarm() {
        throw unsupported("scheduleWatchdogAlarm");
    }

    @Override
    public void startPlayback(PlaybackStateListener stateListener) {
        throw unsupported("startPlayback");
    }

    @Override
    public void onStartIntervalDebugEvent(String code) {
        debugEventCollector.onStartIntervalEvent(code);
    }

    @Override
    public void onCountableDebugEvent(String code) {
        debugEventCollector.onCountableEvent(code);
    }

    @Override
    public void onEndIntervalDebugEvent(String code) {
        debugEventCollector.onEndIntervalEvent(code);
    }

    @Override
    public void simulateHandledException() {
        throw unsupported("simulateHandledException");
    }

    @Override
    public DevTools getDevTools() {
        return devTools;
    }
}
