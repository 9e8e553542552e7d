package com.fenronor.jedai.core.internal;

import android.content.Context;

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

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the core's {@link SessionService} from the component's 72 providers, taken by position (see
 * ActivityInVehicleEventFactory). The collaborators are handed over as providers, resolved on first use; the shared
 * wakeup controller (49), the result cache (45) and the sensor file store (50) are not passed on.
 */
public final class JedAIApiCore_Factory implements Factory<JedAIApiCore> {
  private final Provider<Context> contextProvider;
  private final Provider<TimerHandle> timerHandleProvider;
  private final Provider<WakeupController> wakeupControllerProvider;
  private final Provider<LocationFlusher> locationFlusherProvider;
  private final Provider<LocationAccuracyMonitor> locationAccuracyMonitorProvider;
  private final Provider<TimelineManager> timelineManagerProvider;
  private final Provider<ActivityTransitionEvent> activityTransitionEventProvider;
  private final Provider<CacheStorage> cacheStorageProvider;
  private final Provider<ReportDispatcher> reportDispatcherProvider;
  private final Provider<DeviceProperties> devicePropertiesProvider;
  private final Provider<ClusterRepository> clusterRepositoryProvider;
  private final Provider<PlaceRepository> placeRepositoryProvider;
  private final Provider<VisitRepository> visitRepositoryProvider;
  private final Provider<CalendarSettings> calendarSettingsProvider;
  private final Provider<SystemTime> systemTimeProvider;
  private final Provider<DevTools> devToolsProvider;
  private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider;
  private final Provider<TripRepository> tripRepositoryProvider;
  private final Provider<StatsStore> statsStoreProvider;
  private final Provider<ActivityRepository> activityRepositoryProvider;
  private final Provider<UserSettingsStore> userSettingsStoreProvider;
  private final Provider<GeofenceManager> geofenceManagerProvider;
  private final Provider<PolygonRepository> polygonRepositoryProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<DatabaseApi> databaseApiProvider;
  private final Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider;
  private final Provider<ForegroundServiceManager> foregroundServiceManagerProvider;
  private final Provider<DurationTracker> durationTrackerProvider;
  private final Provider<ReportIDCreator> reportIdCreatorProvider;
  private final Provider<NotificationHelper> notificationHelperProvider;
  private final Provider<TimeRangeCalculator> timeRangeCalculatorProvider;
  private final Provider<LocationHistory> recentLocationsProvider;
  private final Provider<ZipArchiver> zipArchiverProvider;
  private final Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider;
  private final Provider<ServiceNotifier> serviceNotifierProvider;
  private final Provider<NetworkInfoSource> networkInfoSourceProvider;
  private final Provider<LocationRateSettings> locationRateSettingsProvider;
  private final Provider<EventDispatcher> eventDispatcherProvider;
  private final Provider<WorkScheduler> workSchedulerProvider;
  private final Provider<LocationHistory> visitHistoryProvider;
  private final Provider<JedAITimeline> timelineProvider;
  private final Provider<DebugLogger> debugLoggerProvider;
  private final Provider<JedAISchedule> scheduleProvider;
  private final Provider<DefaultConfigSource> defaultConfigSourceProvider;
  private final Provider<ResultCache> resultCacheProvider;
  private final Provider<PersonalPoiManager> personalPoiManagerProvider;
  private final Provider<LocationHistory> activityHistoryProvider;
  private final Provider<LocationHistory> tripHistoryProvider;
  private final Provider<WakeupController> sharedWakeupControllerProvider;
  private final Provider<SensorFileStore> sensorFileStoreProvider;
  private final Provider<ActivityUpdatesManager> activityUpdatesManagerProvider;
  private final Provider<DeviceStateSource> deviceStateSourceProvider;
  private final Provider<DebugEvent<List<LocationModel>>> locationDebugEventProvider;
  private final Provider<DebugEvent<List<VisitModel>>> visitDebugEventProvider;
  private final Provider<DebugEvent<List<ActivityModel>>> activityDebugEventProvider;
  private final Provider<AlarmWakeupScheduler> alarmWakeupSchedulerProvider;
  private final Provider<OrientationTracker> orientationTrackerProvider;
  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;
  private final Provider<CpuStatsProvider> cpuStatsProvider;
  private final Provider<ConfigurationStore> configurationStoreProvider;
  private final Provider<PermissionsMonitor> permissionsMonitorProvider;
  private final Provider<UpdateManager> updateManagerProvider;
  private final Provider<AppContextHolder> appContextHolderProvider;
  private final Provider<RestrictionPolicy> restrictionPolicyProvider;
  private final Provider<JedAIFeedbackCreator> feedbackCreatorProvider;
  private final Provider<FailureReporter> failureReporterProvider;
  private final Provider<RemoteConfigFetcher> remoteConfigFetcherProvider;
  private final Provider<ConfigUrlResolver> configUrlResolverProvider;
  private final Provider<DebugEventCollector> debugEventCollectorProvider;
  private final Provider<PoiSyncService> poiSyncServiceProvider;
  private final Provider<WarningReporter> warningReporterProvider;
  private final Provider<PlayStoreStatusChecker> playStoreStatusCheckerProvider;

  private JedAIApiCore_Factory(Provider<Context> contextProvider,
      Provider<TimerHandle> timerHandleProvider,
      Provider<WakeupController> wakeupControllerProvider,
      Provider<LocationFlusher> locationFlusherProvider,
      Provider<LocationAccuracyMonitor> locationAccuracyMonitorProvider,
      Provider<TimelineManager> timelineManagerProvider,
      Provider<ActivityTransitionEvent> activityTransitionEventProvider,
      Provider<CacheStorage> cacheStorageProvider,
      Provider<ReportDispatcher> reportDispatcherProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<ClusterRepository> clusterRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<CalendarSettings> calendarSettingsProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<DevTools> devToolsProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<StatsStore> statsStoreProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<UserSettingsStore> userSettingsStoreProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<PolygonRepository> polygonRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DatabaseApi> databaseApiProvider,
      Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider,
      Provider<ForegroundServiceManager> foregroundServiceManagerProvider,
      Provider<DurationTracker> durationTrackerProvider,
      Provider<ReportIDCreator> reportIdCreatorProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<TimeRangeCalculator> timeRangeCalculatorProvider,
      Provider<LocationHistory> recentLocationsProvider,
      Provider<ZipArchiver> zipArchiverProvider,
      Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider,
      Provider<ServiceNotifier> serviceNotifierProvider,
      Provider<NetworkInfoSource> networkInfoSourceProvider,
      Provider<LocationRateSettings> locationRateSettingsProvider,
      Provider<EventDispatcher> eventDispatcherProvider,
      Provider<WorkScheduler> workSchedulerProvider,
      Provider<LocationHistory> visitHistoryProvider,
      Provider<JedAITimeline> timelineProvider,
      Provider<DebugLogger> debugLoggerProvider,
      Provider<JedAISchedule> scheduleProvider,
      Provider<DefaultConfigSource> defaultConfigSourceProvider,
      Provider<ResultCache> resultCacheProvider,
      Provider<PersonalPoiManager> personalPoiManagerProvider,
      Provider<LocationHistory> activityHistoryProvider,
      Provider<LocationHistory> tripHistoryProvider,
      Provider<WakeupController> sharedWakeupControllerProvider,
      Provider<SensorFileStore> sensorFileStoreProvider,
      Provider<ActivityUpdatesManager> activityUpdatesManagerProvider,
      Provider<DeviceStateSource> deviceStateSourceProvider,
      Provider<DebugEvent<List<LocationModel>>> locationDebugEventProvider,
      Provider<DebugEvent<List<VisitModel>>> visitDebugEventProvider,
      Provider<DebugEvent<List<ActivityModel>>> activityDebugEventProvider,
      Provider<AlarmWakeupScheduler> alarmWakeupSchedulerProvider,
      Provider<OrientationTracker> orientationTrackerProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<CpuStatsProvider> cpuStatsProvider,
      Provider<ConfigurationStore> configurationStoreProvider,
      Provider<PermissionsMonitor> permissionsMonitorProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<AppContextHolder> appContextHolderProvider,
      Provider<RestrictionPolicy> restrictionPolicyProvider,
      Provider<JedAIFeedbackCreator> feedbackCreatorProvider,
      Provider<FailureReporter> failureReporterProvider,
      Provider<RemoteConfigFetcher> remoteConfigFetcherProvider,
      Provider<ConfigUrlResolver> configUrlResolverProvider,
      Provider<DebugEventCollector> debugEventCollectorProvider,
      Provider<PoiSyncService> poiSyncServiceProvider,
      Provider<WarningReporter> warningReporterProvider,
      Provider<PlayStoreStatusChecker> playStoreStatusCheckerProvider) {
    this.contextProvider = contextProvider;
    this.timerHandleProvider = timerHandleProvider;
    this.wakeupControllerProvider = wakeupControllerProvider;
    this.locationFlusherProvider = locationFlusherProvider;
    this.locationAccuracyMonitorProvider = locationAccuracyMonitorProvider;
    this.timelineManagerProvider = timelineManagerProvider;
    this.activityTransitionEventProvider = activityTransitionEventProvider;
    this.cacheStorageProvider = cacheStorageProvider;
    this.reportDispatcherProvider = reportDispatcherProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.clusterRepositoryProvider = clusterRepositoryProvider;
    this.placeRepositoryProvider = placeRepositoryProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.calendarSettingsProvider = calendarSettingsProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.devToolsProvider = devToolsProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.statsStoreProvider = statsStoreProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.userSettingsStoreProvider = userSettingsStoreProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.polygonRepositoryProvider = polygonRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.databaseApiProvider = databaseApiProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.foregroundServiceManagerProvider = foregroundServiceManagerProvider;
    this.durationTrackerProvider = durationTrackerProvider;
    this.reportIdCreatorProvider = reportIdCreatorProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.timeRangeCalculatorProvider = timeRangeCalculatorProvider;
    this.recentLocationsProvider = recentLocationsProvider;
    this.zipArchiverProvider = zipArchiverProvider;
    this.fusedWakeupSchedulerProvider = fusedWakeupSchedulerProvider;
    this.serviceNotifierProvider = serviceNotifierProvider;
    this.networkInfoSourceProvider = networkInfoSourceProvider;
    this.locationRateSettingsProvider = locationRateSettingsProvider;
    this.eventDispatcherProvider = eventDispatcherProvider;
    this.workSchedulerProvider = workSchedulerProvider;
    this.visitHistoryProvider = visitHistoryProvider;
    this.timelineProvider = timelineProvider;
    this.debugLoggerProvider = debugLoggerProvider;
    this.scheduleProvider = scheduleProvider;
    this.defaultConfigSourceProvider = defaultConfigSourceProvider;
    this.resultCacheProvider = resultCacheProvider;
    this.personalPoiManagerProvider = personalPoiManagerProvider;
    this.activityHistoryProvider = activityHistoryProvider;
    this.tripHistoryProvider = tripHistoryProvider;
    this.sharedWakeupControllerProvider = sharedWakeupControllerProvider;
    this.sensorFileStoreProvider = sensorFileStoreProvider;
    this.activityUpdatesManagerProvider = activityUpdatesManagerProvider;
    this.deviceStateSourceProvider = deviceStateSourceProvider;
    this.locationDebugEventProvider = locationDebugEventProvider;
    this.visitDebugEventProvider = visitDebugEventProvider;
    this.activityDebugEventProvider = activityDebugEventProvider;
    this.alarmWakeupSchedulerProvider = alarmWakeupSchedulerProvider;
    this.orientationTrackerProvider = orientationTrackerProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.cpuStatsProvider = cpuStatsProvider;
    this.configurationStoreProvider = configurationStoreProvider;
    this.permissionsMonitorProvider = permissionsMonitorProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.appContextHolderProvider = appContextHolderProvider;
    this.restrictionPolicyProvider = restrictionPolicyProvider;
    this.feedbackCreatorProvider = feedbackCreatorProvider;
    this.failureReporterProvider = failureReporterProvider;
    this.remoteConfigFetcherProvider = remoteConfigFetcherProvider;
    this.configUrlResolverProvider = configUrlResolverProvider;
    this.debugEventCollectorProvider = debugEventCollectorProvider;
    this.poiSyncServiceProvider = poiSyncServiceProvider;
    this.warningReporterProvider = warningReporterProvider;
    this.playStoreStatusCheckerProvider = playStoreStatusCheckerProvider;
  }

  public static JedAIApiCore_Factory create(Provider<Context> contextProvider,
      Provider<TimerHandle> timerHandleProvider,
      Provider<WakeupController> wakeupControllerProvider,
      Provider<LocationFlusher> locationFlusherProvider,
      Provider<LocationAccuracyMonitor> locationAccuracyMonitorProvider,
      Provider<TimelineManager> timelineManagerProvider,
      Provider<ActivityTransitionEvent> activityTransitionEventProvider,
      Provider<CacheStorage> cacheStorageProvider,
      Provider<ReportDispatcher> reportDispatcherProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<ClusterRepository> clusterRepositoryProvider,
      Provider<PlaceRepository> placeRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<CalendarSettings> calendarSettingsProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<DevTools> devToolsProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<StatsStore> statsStoreProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<UserSettingsStore> userSettingsStoreProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<PolygonRepository> polygonRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DatabaseApi> databaseApiProvider,
      Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider,
      Provider<ForegroundServiceManager> foregroundServiceManagerProvider,
      Provider<DurationTracker> durationTrackerProvider,
      Provider<ReportIDCreator> reportIdCreatorProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<TimeRangeCalculator> timeRangeCalculatorProvider,
      Provider<LocationHistory> recentLocationsProvider,
      Provider<ZipArchiver> zipArchiverProvider,
      Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider,
      Provider<ServiceNotifier> serviceNotifierProvider,
      Provider<NetworkInfoSource> networkInfoSourceProvider,
      Provider<LocationRateSettings> locationRateSettingsProvider,
      Provider<EventDispatcher> eventDispatcherProvider,
      Provider<WorkScheduler> workSchedulerProvider,
      Provider<LocationHistory> visitHistoryProvider,
      Provider<JedAITimeline> timelineProvider,
      Provider<DebugLogger> debugLoggerProvider,
      Provider<JedAISchedule> scheduleProvider,
      Provider<DefaultConfigSource> defaultConfigSourceProvider,
      Provider<ResultCache> resultCacheProvider,
      Provider<PersonalPoiManager> personalPoiManagerProvider,
      Provider<LocationHistory> activityHistoryProvider,
      Provider<LocationHistory> tripHistoryProvider,
      Provider<WakeupController> sharedWakeupControllerProvider,
      Provider<SensorFileStore> sensorFileStoreProvider,
      Provider<ActivityUpdatesManager> activityUpdatesManagerProvider,
      Provider<DeviceStateSource> deviceStateSourceProvider,
      Provider<DebugEvent<List<LocationModel>>> locationDebugEventProvider,
      Provider<DebugEvent<List<VisitModel>>> visitDebugEventProvider,
      Provider<DebugEvent<List<ActivityModel>>> activityDebugEventProvider,
      Provider<AlarmWakeupScheduler> alarmWakeupSchedulerProvider,
      Provider<OrientationTracker> orientationTrackerProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<CpuStatsProvider> cpuStatsProvider,
      Provider<ConfigurationStore> configurationStoreProvider,
      Provider<PermissionsMonitor> permissionsMonitorProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<AppContextHolder> appContextHolderProvider,
      Provider<RestrictionPolicy> restrictionPolicyProvider,
      Provider<JedAIFeedbackCreator> feedbackCreatorProvider,
      Provider<FailureReporter> failureReporterProvider,
      Provider<RemoteConfigFetcher> remoteConfigFetcherProvider,
      Provider<ConfigUrlResolver> configUrlResolverProvider,
      Provider<DebugEventCollector> debugEventCollectorProvider,
      Provider<PoiSyncService> poiSyncServiceProvider,
      Provider<WarningReporter> warningReporterProvider,
      Provider<PlayStoreStatusChecker> playStoreStatusCheckerProvider) {
    return new JedAIApiCore_Factory(contextProvider, timerHandleProvider, wakeupControllerProvider, locationFlusherProvider, locationAccuracyMonitorProvider, timelineManagerProvider, activityTransitionEventProvider, cacheStorageProvider, reportDispatcherProvider, devicePropertiesProvider, clusterRepositoryProvider, placeRepositoryProvider, visitRepositoryProvider, calendarSettingsProvider, systemTimeProvider, devToolsProvider, locationHistoryProvider, tripRepositoryProvider, statsStoreProvider, activityRepositoryProvider, userSettingsStoreProvider, geofenceManagerProvider, polygonRepositoryProvider, sessionManagerProvider, databaseApiProvider, databaseHelperProvider, foregroundServiceManagerProvider, durationTrackerProvider, reportIdCreatorProvider, notificationHelperProvider, timeRangeCalculatorProvider, recentLocationsProvider, zipArchiverProvider, fusedWakeupSchedulerProvider, serviceNotifierProvider, networkInfoSourceProvider, locationRateSettingsProvider, eventDispatcherProvider, workSchedulerProvider, visitHistoryProvider, timelineProvider, debugLoggerProvider, scheduleProvider, defaultConfigSourceProvider, resultCacheProvider, personalPoiManagerProvider, activityHistoryProvider, tripHistoryProvider, sharedWakeupControllerProvider, sensorFileStoreProvider, activityUpdatesManagerProvider, deviceStateSourceProvider, locationDebugEventProvider, visitDebugEventProvider, activityDebugEventProvider, alarmWakeupSchedulerProvider, orientationTrackerProvider, activityLifecycleTrackerProvider, cpuStatsProvider, configurationStoreProvider, permissionsMonitorProvider, updateManagerProvider, appContextHolderProvider, restrictionPolicyProvider, feedbackCreatorProvider, failureReporterProvider, remoteConfigFetcherProvider, configUrlResolverProvider, debugEventCollectorProvider, poiSyncServiceProvider, warningReporterProvider, playStoreStatusCheckerProvider);
  }

  @Override
  public JedAIApiCore get() {
    return new SessionService(contextProvider.get(), timerHandleProvider, wakeupControllerProvider, locationFlusherProvider, locationAccuracyMonitorProvider, timelineManagerProvider, activityTransitionEventProvider, cacheStorageProvider, reportDispatcherProvider, devicePropertiesProvider, clusterRepositoryProvider, placeRepositoryProvider, visitRepositoryProvider, calendarSettingsProvider, systemTimeProvider, devToolsProvider, locationHistoryProvider, tripRepositoryProvider, statsStoreProvider, activityRepositoryProvider, userSettingsStoreProvider, geofenceManagerProvider, polygonRepositoryProvider, sessionManagerProvider, databaseApiProvider, databaseHelperProvider, foregroundServiceManagerProvider, durationTrackerProvider, reportIdCreatorProvider, notificationHelperProvider, timeRangeCalculatorProvider, recentLocationsProvider, zipArchiverProvider, fusedWakeupSchedulerProvider, serviceNotifierProvider, networkInfoSourceProvider, locationRateSettingsProvider, eventDispatcherProvider, workSchedulerProvider, visitHistoryProvider, timelineProvider, debugLoggerProvider, scheduleProvider, defaultConfigSourceProvider, personalPoiManagerProvider, activityHistoryProvider, tripHistoryProvider, activityUpdatesManagerProvider, deviceStateSourceProvider, locationDebugEventProvider, visitDebugEventProvider, activityDebugEventProvider, alarmWakeupSchedulerProvider, orientationTrackerProvider, activityLifecycleTrackerProvider, cpuStatsProvider, configurationStoreProvider, permissionsMonitorProvider, updateManagerProvider, appContextHolderProvider, restrictionPolicyProvider, feedbackCreatorProvider, failureReporterProvider, remoteConfigFetcherProvider, configUrlResolverProvider, debugEventCollectorProvider, poiSyncServiceProvider, warningReporterProvider, playStoreStatusCheckerProvider);
  }
}
