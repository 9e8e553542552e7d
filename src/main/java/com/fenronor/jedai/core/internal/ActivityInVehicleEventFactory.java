/*
 * Builds ActivityInVehicleEvent values from an optional Android Location, and assembles the
 * dependency graph behind the JedAI API. The Builder collects a Context, a Handler and a
 * CoreDependencies; build then creates JedAIApiComponentImpl. That component's constructor assigns
 * one provider per dependency, ordered so each provider exists before any factory that takes it.
 * Most providers are small adapters that read one object from CoreDependencies on every get and
 * reject null; the rest come from factories, and those wrapped in DoubleCheck hand out one cached
 * instance per component. Most of the graph feeds jedAIApiCoreProvider, which inject hands lazily
 * to a JedAIApiWrapperThreadSafe.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.fenronor.jedai.common.ActivityModel;
import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.LocationModel;
import com.fenronor.jedai.common.VisitModel;
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.timeline.JedAITimeline;

import java.util.List;

/**
 * Holds only static members: the event helper plus the nested builder and the component it
 * creates.
 */
public final class ActivityInVehicleEventFactory {
  /**
   * Turns the location, if present, into a Point of latitude then longitude and passes it with the
   * caller's version, uuid, activity type and brand to the event constructor. A null location
   * gives a null point rather than an error. For example, a Location at 48.1, 11.6 with version 3
   * passes Point(48.1, 11.6) and 3 to the constructor.
   */
  public static ActivityInVehicleEvent createActivityInVehicleEvent(Location location, long version,
      int uuid, int extractActivityType, int brand) {
    Point point = null;
    if (location != null) {
      point = new Point(location.getLatitude(), location.getLongitude());
    }
    // The first, fourth and last constructor arguments are fixed here at 0L, 16L and 0, so callers
    // cannot vary them through this method.
    return new ActivityInVehicleEvent(0L, version, point, 16L,
        uuid, extractActivityType, brand, 0);
  }

  /**
   * Gathers the three required inputs for JedAIApiComponentImpl. Each setter returns this, so the
   * calls chain in any order, but build must come last. Calling a setter twice keeps only the last
   * value.
   */
  public static final class Builder implements com.fenronor.jedai.core.api.JedAIApiComponent.Builder {
    /**
     * Required by build; the component both adapts it into many providers and reads it directly.
     */
    private CoreDependencies coreDependencies;

    private Context context;

    /**
     * No method of this builder assigns this private field, so it is null until the first build
     * stores a new JedAIApiModule; a second build on the same builder reuses that module.
     */
    private JedAIApiModule jedAIApiModule;

    /**
     * The component wraps this in an InstanceFactory; TimelineManager_Factory is its only consumer
     * in the graph.
     */
    private Handler handler;

    /**
     * checkNotNull throws NullPointerException on a null context, so a bad value fails at this
     * call instead of later inside build.
     */
    @Override
    public final com.fenronor.jedai.core.api.JedAIApiComponent.Builder context(
        Context context) {
      this.context = dagger.internal.Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * Rejects null at once, like the other setters; a component built without a real
     * CoreDependencies would fail on its first adapter get.
     */
    @Override
    public final com.fenronor.jedai.core.api.JedAIApiComponent.Builder coreDependencies(
        CoreDependencies coreDependencies) {
      this.coreDependencies = dagger.internal.Preconditions.checkNotNull(coreDependencies);
      return this;
    }

    /**
     * Rejects a null handler immediately with NullPointerException.
     */
    @Override
    public final com.fenronor.jedai.core.api.JedAIApiComponent.Builder handler(Handler handler) {
      this.handler = dagger.internal.Preconditions.checkNotNull(handler);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing type if context, handler or coreDependencies
     * was never set, checked in that order. It creates fresh SystemServicesModule,
     * DebugReportModule and ReportFactoryModule instances on each call. Two builds therefore give
     * two components with separate DoubleCheck caches, though both read the same CoreDependencies.
     */
    @Override
    public final com.fenronor.jedai.core.api.JedAIApiComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(context, Context.class);
      dagger.internal.Preconditions.checkBuilderRequirement(handler, Handler.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      if (jedAIApiModule == null) {
        this.jedAIApiModule = new JedAIApiModule();
      }
      return new JedAIApiComponentImpl(new SystemServicesModule(), jedAIApiModule, new DebugReportModule(), new ReportFactoryModule(), coreDependencies, context, handler);
    }
  }

  /**
   * Dagger component that wires the JedAI API graph on top of the core dependencies.
   */
  public static final class JedAIApiComponentImpl implements com.fenronor.jedai.core.api.JedAIApiComponent {
    /**
     * Kept alongside the adapters because inject and the component methods below read
     * CoreDependencies directly, not through the provider fields.
     */
    private final CoreDependencies coreDependencies;

    /**
     * Returned by providesContext and passed into each MetaDataGenerator that
     * provideMetaDataGenerator builds.
     */
    private final Context context;

    /**
     * Backs providesJedAiApiInternal only; JedAIApiCore_Factory does not receive it.
     */
    private dagger.internal.Provider<com.fenronor.jedai.core.api.JedAIApiInternal> jedAIApiInternalProvider;

    /**
     * Wraps the builder's Context, so every get returns that same object; over a dozen factories
     * below take it.
     */
    private dagger.internal.Provider<Context> contextProvider;

    private dagger.internal.Provider<TimerHandle> timerHandleProvider;

    private dagger.internal.Provider<AlarmManager> alarmManagerProvider;

    private dagger.internal.Provider<AlarmScheduler> alarmSchedulerProvider;

    private dagger.internal.Provider<WakeupScheduler> wakeupSchedulerProvider;

    /**
     * Built from SystemServicesModule on top of the alarm chain; a second WakeupController comes
     * separately from CoreDependencies through sharedWakeupControllerProvider.
     */
    private dagger.internal.Provider<WakeupController> wakeupControllerProvider;

    private dagger.internal.Provider<LocationFlusher> locationFlusherProvider;

    private dagger.internal.Provider<LocationAccuracyMonitor> locationAccuracyMonitorProvider;

    private dagger.internal.Provider<ActivityTransitionEvent> activityTransitionEventProvider;

    /**
     * Not wrapped in DoubleCheck, so each get calls coreDependencies.statsStore() again.
     */
    private dagger.internal.Provider<StatsStore> statsStoreProvider;

    private dagger.internal.Provider<ConnectionMonitor> connectionMonitorProvider;

    private dagger.internal.Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider;

    private dagger.internal.Provider<ActivityUpdatesManager> activityUpdatesManagerProvider;

    /**
     * Wraps the builder's Handler; only the TimelineManager factory takes it.
     */
    private dagger.internal.Provider<Handler> handlerProvider;

    /**
     * Unlike most factory-built providers here, this one has no DoubleCheck wrapper, so any reuse
     * depends on TimelineManager_Factory itself.
     */
    private dagger.internal.Provider<TimelineManager> timelineManagerProvider;

    private dagger.internal.Provider<CacheStorage> cacheStorageProvider;

    private dagger.internal.Provider<DurationTracker> durationTrackerProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider;

    private dagger.internal.Provider<TimeRangeCalculator> timeRangeCalculatorProvider;

    private dagger.internal.Provider<BatteryModeStateReceiver> batteryModeStateReceiverProvider;

    private dagger.internal.Provider<InternalMsDataSource> internalMsDataSourceProvider;

    private dagger.internal.Provider<LocationReportFactory> locationReportFactoryImplProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.reporter.IReportFactory> locationReportFactoryProvider;

    private dagger.internal.Provider<SdkStateNotifier> sdkStateNotifierProvider;

    private dagger.internal.Provider<ActivityReportFactory> activityReportFactoryImplProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.reporter.IReportFactory> activityReportFactoryProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider;

    private dagger.internal.Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

    private dagger.internal.Provider<DeviceStateSource> deviceStateSourceProvider;

    private dagger.internal.Provider<FailureReporter> failureReporterProvider;

    private dagger.internal.Provider<OrientationTracker> orientationTrackerProvider;

    private dagger.internal.Provider<SensorReportFactory> sensorReportFactoryImplProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.reporter.IReportFactory> sensorReportFactoryProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

    /**
     * Shared by the visit and upload report factories and RemoteConfigFetcher;
     * provideMetaDataGenerator does not use it.
     */
    private dagger.internal.Provider<com.fenronor.jedai.core.reporter.MetaDataGenerator> metaDataGeneratorProvider;

    private dagger.internal.Provider<VisitReportFactory> visitReportFactoryImplProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.reporter.IReportFactory> visitReportFactoryProvider;

    private dagger.internal.Provider<StatsReportFactory> statsReportFactoryImplProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.reporter.IReportFactory> statsReportFactoryProvider;

    private dagger.internal.Provider<FileStorage> fileStorageProvider;

    private dagger.internal.Provider<UploadReportFactory> uploadReportFactoryImplProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.reporter.IReportFactory> uploadReportFactoryProvider;

    /**
     * The single cached dispatcher that gathers all six report factories for JedAIApiCore.
     */
    private dagger.internal.Provider<ReportDispatcher> reportDispatcherProvider;

    private dagger.internal.Provider<ClusterRepository> clusterRepositoryProvider;

    private dagger.internal.Provider<PlaceRepository> placeRepositoryProvider;

    private dagger.internal.Provider<VisitRepository> visitRepositoryProvider;

    private dagger.internal.Provider<CalendarSettings> calendarSettingsProvider;

    private dagger.internal.Provider<DevTools> devToolsProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider;

    private dagger.internal.Provider<TripRepository> tripRepositoryProvider;

    private dagger.internal.Provider<ActivityRepository> activityRepositoryProvider;

    private dagger.internal.Provider<UserSettingsStore> userSettingsStoreProvider;

    private dagger.internal.Provider<GeofenceManager> geofenceManagerProvider;

    private dagger.internal.Provider<PolygonRepository> polygonRepositoryProvider;

    private dagger.internal.Provider<SessionManager> sessionManagerProvider;

    /**
     * Reads coreDependencies.jedaiDatabaseHelper(); the three debug interval collectors and
     * JedAIApiCore all receive it.
     */
    private dagger.internal.Provider<DatabaseApi> databaseApiProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> foregroundServiceManagerProvider;

    private dagger.internal.Provider<NotificationHelper> notificationHelperProvider;

    private dagger.internal.Provider<LocationHistory> recentLocationsProvider;

    private dagger.internal.Provider<ZipArchiver> zipArchiverProvider;

    private dagger.internal.Provider<ServiceNotifier> serviceNotifierProvider;

    private dagger.internal.Provider<NetworkInfoSource> networkInfoSourceProvider;

    private dagger.internal.Provider<LocationRateSettings> locationRateSettingsProvider;

    private dagger.internal.Provider<EventDispatcher> eventDispatcherProvider;

    private dagger.internal.Provider<WorkScheduler> workSchedulerProvider;

    private dagger.internal.Provider<LocationHistory> visitHistoryProvider;

    private dagger.internal.Provider<JedAITimeline> timelineProvider;

    private dagger.internal.Provider<DebugLogger> debugLoggerProvider;

    private dagger.internal.Provider<JedAISchedule> scheduleProvider;

    private dagger.internal.Provider<DefaultConfigSource> defaultConfigSourceProvider;

    private dagger.internal.Provider<ResultCache> resultCacheProvider;

    private dagger.internal.Provider<PersonalPoiManager> personalPoiManagerProvider;

    private dagger.internal.Provider<LocationHistory> activityHistoryProvider;

    private dagger.internal.Provider<LocationHistory> tripHistoryProvider;

    /**
     * Second WakeupController in the graph, read from CoreDependencies rather than built from
     * SystemServicesModule; JedAIApiCore gets both.
     */
    private dagger.internal.Provider<WakeupController> sharedWakeupControllerProvider;

    private dagger.internal.Provider<SensorFileStore> sensorFileStoreProvider;

    private dagger.internal.Provider<JedAIFeedbackCreator> locationFeedbackCreatorProvider;

    private dagger.internal.Provider<IntervalDataSource<List<LocationModel>>> locationIntervalSourceProvider;

    private dagger.internal.Provider<LocationDebugEventSource> locationDebugEventSourceProvider;

    private dagger.internal.Provider<DebugEvent<List<LocationModel>>> locationDebugEventProvider;

    private dagger.internal.Provider<VisitIntervalCollector> visitIntervalCollectorProvider;

    private dagger.internal.Provider<IntervalDataSource<List<VisitModel>>> visitIntervalSourceProvider;

    private dagger.internal.Provider<DebugEventCollector> visitDebugEventCollectorProvider;

    private dagger.internal.Provider<DebugEvent<List<VisitModel>>> visitDebugEventProvider;

    private dagger.internal.Provider<ActivityIntervalCollector> activityIntervalCollectorProvider;

    private dagger.internal.Provider<IntervalDataSource<List<ActivityModel>>> activityIntervalSourceProvider;

    private dagger.internal.Provider<ConfigListener> activityConfigListenerProvider;

    private dagger.internal.Provider<DebugEvent<List<ActivityModel>>> activityDebugEventProvider;

    private dagger.internal.Provider<AlarmWakeupScheduler> alarmWakeupSchedulerProvider;

    private dagger.internal.Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider;

    private dagger.internal.Provider<ConfigurationStore> configurationStoreProvider;

    private dagger.internal.Provider<PermissionsMonitor> permissionsMonitorProvider;

    private dagger.internal.Provider<UpdateManager> updateManagerProvider;

    private dagger.internal.Provider<AppContextHolder> appContextHolderProvider;

    private dagger.internal.Provider<RestrictionPolicy> restrictionPolicyProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator> feedbackCreatorProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> preferencesFactoryProvider;

    private dagger.internal.Provider<RemoteConfigFetcher> remoteConfigFetcherProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.common.JedAIUrlFactory> urlFactoryProvider;

    private dagger.internal.Provider<ConfigUrlResolver> configUrlResolverProvider;

    private dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider;

    private dagger.internal.Provider<PoiSyncHandler> poiSyncHandlerProvider;

    private dagger.internal.Provider<PoiSyncService> poiSyncServiceProvider;

    private dagger.internal.Provider<WarningReporter> warningReporterProvider;

    private dagger.internal.Provider<PlayStoreStatusChecker> playStoreStatusCheckerProvider;

    /**
     * Final node of the graph; inject hands it to the wrapper as a Lazy.
     */
    private dagger.internal.Provider<JedAIApiCore> jedAIApiCoreProvider;

    /**
     * Assigns every provider field once, in dependency order. Each create call receives the
     * current field values, so moving a line above the assignment of a field it reads would hand
     * that factory null. The constructor itself never calls coreDependencies; adapters and
     * DoubleCheck wrappers defer their work until get.
     */
    public JedAIApiComponentImpl(SystemServicesModule systemServicesModule, JedAIApiModule jedAIApiModule,
        DebugReportModule debugReportModule, ReportFactoryModule reportFactoryModule,
        CoreDependencies coreDependencies, Context context, Handler handler) {
      this.coreDependencies = coreDependencies;
      this.context = context;
      // DoubleCheck.provider caches the first result of the wrapped factory, so this and every
      // provider wrapped the same way yield a single instance per component.
      this.jedAIApiInternalProvider = dagger.internal.DoubleCheck.provider(JedAIApiModule_ProvideJedAIApiInternalFactory.create(jedAIApiModule));
      this.contextProvider = dagger.internal.InstanceFactory.create(context);
      // From here on, fields built with new XProvider(coreDependencies) are thin adapters: each
      // get repeats the CoreDependencies call and throws NullPointerException on null. Whether the
      // same object comes back depends on CoreDependencies.
      this.timerHandleProvider = new TimerHandleProvider(coreDependencies);
      // Alarm chain: AlarmManager from SystemServicesModule and the Context, then AlarmScheduler,
      // WakeupScheduler and a module-built WakeupController, each step cached and each using the
      // previous one.
      this.alarmManagerProvider = dagger.internal.DoubleCheck.provider(SystemServicesModule_ProvideAlarmManagerFactory.create(systemServicesModule, this.contextProvider));
      this.alarmSchedulerProvider = dagger.internal.DoubleCheck.provider(AlarmScheduler_Factory.create(this.contextProvider, this.alarmManagerProvider));
      this.wakeupSchedulerProvider = dagger.internal.DoubleCheck.provider(WakeupScheduler_Factory.create(this.alarmSchedulerProvider, this.contextProvider));
      this.wakeupControllerProvider = dagger.internal.DoubleCheck.provider(SystemServicesModule_ProvideWakeupControllerFactory.create(systemServicesModule, this.wakeupSchedulerProvider));
      this.locationFlusherProvider = new LocationFlusherProvider(coreDependencies);
      this.locationAccuracyMonitorProvider = new LocationAccuracyMonitorProvider(coreDependencies);
      this.activityTransitionEventProvider = new ActivityTransitionEventProvider(coreDependencies);
      this.statsStoreProvider = new StatsStoreProvider(coreDependencies);
      this.connectionMonitorProvider = new ConnectionMonitorProvider(coreDependencies);
      this.fusedWakeupSchedulerProvider = new FusedWakeupSchedulerProvider(coreDependencies);
      this.activityUpdatesManagerProvider = new ActivityUpdatesManagerProvider(coreDependencies);
      this.handlerProvider = dagger.internal.InstanceFactory.create(handler);
      // Combines five CoreDependencies adapters with the builder's Handler; these adapters must
      // already be assigned above this line.
      this.timelineManagerProvider = TimelineManager_Factory.create(this.activityTransitionEventProvider, this.statsStoreProvider, this.connectionMonitorProvider, this.fusedWakeupSchedulerProvider, this.activityUpdatesManagerProvider, this.handlerProvider);
      this.cacheStorageProvider = new CacheStorageProvider(coreDependencies);
      this.durationTrackerProvider = new DurationTrackerProvider(coreDependencies);
      this.reportIdCreatorProvider = new ReportIdCreatorProvider(coreDependencies);
      this.timeRangeCalculatorProvider = new TimeRangeCalculatorProvider(coreDependencies);
      this.batteryModeStateReceiverProvider = new BatteryModeStateReceiverProvider(coreDependencies);
      this.internalMsDataSourceProvider = new InternalMsDataSourceProvider(coreDependencies);
      // Report factories share one pattern: an implementation factory taking Context and shared
      // adapters, then ReportFactoryModule exposes it as a DoubleCheck-cached IReportFactory,
      // giving one factory per report kind per component.
      this.locationReportFactoryImplProvider = LocationReportFactory_Factory.create(this.contextProvider, this.durationTrackerProvider, this.reportIdCreatorProvider, this.timeRangeCalculatorProvider, this.batteryModeStateReceiverProvider, this.internalMsDataSourceProvider);
      this.locationReportFactoryProvider = dagger.internal.DoubleCheck.provider(ReportFactoryModule_ProvideLocationReportFactoryFactory.create(reportFactoryModule, this.locationReportFactoryImplProvider));
      this.sdkStateNotifierProvider = new SdkStateNotifierProvider(coreDependencies);
      this.activityReportFactoryImplProvider = ActivityReportFactory_Factory.create(this.contextProvider, this.reportIdCreatorProvider, this.durationTrackerProvider, this.batteryModeStateReceiverProvider, this.sdkStateNotifierProvider, this.timeRangeCalculatorProvider);
      this.activityReportFactoryProvider = dagger.internal.DoubleCheck.provider(ReportFactoryModule_ProvideActivityReportFactoryFactory.create(reportFactoryModule, this.activityReportFactoryImplProvider));
      this.devicePropertiesProvider = new DevicePropertiesProvider(coreDependencies);
      // DeviceInfoCollector uses Context and DeviceProperties; JedAIApiModule exposes it as a
      // cached DeviceStateSource, which the sensor report factory and JedAIApiCore both receive.
      this.deviceInfoCollectorProvider = DeviceInfoCollector_Factory.create(this.contextProvider, this.devicePropertiesProvider);
      this.deviceStateSourceProvider = dagger.internal.DoubleCheck.provider(JedAIApiModule_ProvideDeviceStateSourceFactory.create(jedAIApiModule, this.deviceInfoCollectorProvider));
      this.failureReporterProvider = new FailureReporterProvider(coreDependencies);
      this.orientationTrackerProvider = new OrientationTrackerProvider(coreDependencies);
      // The sensor report factory takes no Context but eight providers, including the cached
      // DeviceStateSource assigned just above.
      this.sensorReportFactoryImplProvider = SensorReportFactory_Factory.create(this.durationTrackerProvider, this.statsStoreProvider, this.reportIdCreatorProvider, this.devicePropertiesProvider, this.deviceStateSourceProvider, this.fusedWakeupSchedulerProvider, this.failureReporterProvider, this.orientationTrackerProvider);
      this.sensorReportFactoryProvider = dagger.internal.DoubleCheck.provider(ReportFactoryModule_ProvideSensorReportFactoryFactory.create(reportFactoryModule, this.sensorReportFactoryImplProvider));
      this.systemTimeProvider = new SystemTimeProvider(coreDependencies);
      // This provider-based MetaDataGenerator must exist before the visit and upload report
      // factories and RemoteConfigFetcher, which all take it.
      this.metaDataGeneratorProvider = MetaDataGenerator_Factory.create(this.contextProvider, this.devicePropertiesProvider, this.reportIdCreatorProvider, this.systemTimeProvider);
      this.visitReportFactoryImplProvider = VisitReportFactory_Factory.create(this.contextProvider, this.metaDataGeneratorProvider, this.timeRangeCalculatorProvider, this.internalMsDataSourceProvider, this.batteryModeStateReceiverProvider, this.sdkStateNotifierProvider);
      this.visitReportFactoryProvider = dagger.internal.DoubleCheck.provider(ReportFactoryModule_ProvideVisitReportFactoryFactory.create(reportFactoryModule, this.visitReportFactoryImplProvider));
      // The stats report implementation needs only the Context and the StatsStore adapter.
      this.statsReportFactoryImplProvider = StatsReportFactory_Factory.create(this.contextProvider, this.statsStoreProvider);
      this.statsReportFactoryProvider = dagger.internal.DoubleCheck.provider(ReportFactoryModule_ProvideStatsReportFactoryFactory.create(reportFactoryModule, this.statsReportFactoryImplProvider));
      this.fileStorageProvider = new FileStorageProvider(coreDependencies);
      // The unqualified JedAIUrlFactory here resolves to this package, since there is no import
      // for it. It is a different type from com.fenronor.jedai.core.common.JedAIUrlFactory, which
      // urlFactoryProvider supplies.
      this.uploadReportFactoryImplProvider = JedAIUrlFactory.create(this.contextProvider, this.fileStorageProvider, this.metaDataGeneratorProvider, this.statsStoreProvider);
      this.uploadReportFactoryProvider = dagger.internal.DoubleCheck.provider(ReportFactoryModule_ProvideUploadReportFactoryFactory.create(reportFactoryModule, this.uploadReportFactoryImplProvider));
      // ReportDispatcher_Factory takes all six IReportFactory providers positionally (location,
      // activity, sensor, visit, stats, upload). All six have the same type, so swapping two would
      // compile but hand the dispatcher the wrong factory.
      this.reportDispatcherProvider = dagger.internal.DoubleCheck.provider(ReportDispatcher_Factory.create(this.locationReportFactoryProvider, this.activityReportFactoryProvider, this.sensorReportFactoryProvider, this.visitReportFactoryProvider, this.statsReportFactoryProvider, this.uploadReportFactoryProvider));
      this.clusterRepositoryProvider = new ClusterRepositoryProvider(coreDependencies);
      this.placeRepositoryProvider = new PlaceRepositoryProvider(coreDependencies);
      this.visitRepositoryProvider = new VisitRepositoryProvider(coreDependencies);
      this.calendarSettingsProvider = new CalendarSettingsProvider(coreDependencies);
      this.devToolsProvider = new DevToolsProvider(coreDependencies);
      // This LocationHistory is the one in com.fenronor.jedai.core.repository.location. The
      // unqualified LocationHistory used by the recent-locations, visit, activity and trip
      // providers resolves to a different type in this package, because it has no import.
      this.locationHistoryProvider = new LocationHistoryProvider(coreDependencies);
      this.tripRepositoryProvider = new TripRepositoryProvider(coreDependencies);
      this.activityRepositoryProvider = new ActivityRepositoryProvider(coreDependencies);
      this.userSettingsStoreProvider = new UserSettingsStoreProvider(coreDependencies);
      this.geofenceManagerProvider = new GeofenceManagerProvider(coreDependencies);
      this.polygonRepositoryProvider = new PolygonRepositoryProvider(coreDependencies);
      this.sessionManagerProvider = new SessionManagerProvider(coreDependencies);
      this.databaseApiProvider = new DatabaseApiProvider(coreDependencies);
      this.databaseHelperProvider = new DatabaseHelperProvider(coreDependencies);
      this.foregroundServiceManagerProvider = new ForegroundServiceManagerProvider(coreDependencies);
      this.notificationHelperProvider = new NotificationHelperProvider(coreDependencies);
      this.recentLocationsProvider = new RecentLocationsProvider(coreDependencies);
      this.zipArchiverProvider = new ZipArchiverProvider(coreDependencies);
      this.serviceNotifierProvider = new ServiceNotifierProvider(coreDependencies);
      this.networkInfoSourceProvider = new NetworkInfoSourceProvider(coreDependencies);
      this.locationRateSettingsProvider = new LocationRateSettingsProvider(coreDependencies);
      this.eventDispatcherProvider = new EventDispatcherProvider(coreDependencies);
      this.workSchedulerProvider = new WorkSchedulerProvider(coreDependencies);
      this.visitHistoryProvider = new VisitHistoryProvider(coreDependencies);
      this.timelineProvider = new TimelineProvider(coreDependencies);
      this.debugLoggerProvider = new DebugLoggerProvider(coreDependencies);
      this.scheduleProvider = new ScheduleProvider(coreDependencies);
      this.defaultConfigSourceProvider = new DefaultConfigSourceProvider(coreDependencies);
      this.resultCacheProvider = new ResultCacheProvider(coreDependencies);
      this.personalPoiManagerProvider = new PersonalPoiManagerProvider(coreDependencies);
      this.activityHistoryProvider = new ActivityHistoryProvider(coreDependencies);
      this.tripHistoryProvider = new TripHistoryProvider(coreDependencies);
      // Holds the CoreDependencies WakeupController, distinct from wakeupControllerProvider above;
      // the adapter class is named WakeupControllerProvider even though this field is
      // sharedWakeupControllerProvider.
      this.sharedWakeupControllerProvider = new WakeupControllerProvider(coreDependencies);
      this.sensorFileStoreProvider = new SensorFileStoreProvider(coreDependencies);
      // The unqualified JedAIFeedbackCreator built here is the same-package type. It is unrelated
      // to com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator held by feedbackCreatorProvider.
      this.locationFeedbackCreatorProvider = JedAIFeedbackCreator_Factory.create(LocationModelMapper_Factory.create(), this.databaseApiProvider);
      // Location debug chain: the same-package feedback creator, built from a new
      // LocationModelMapper factory and DatabaseApi, becomes a cached IntervalDataSource.
      // LocationDebugEventSource then turns that into a cached DebugEvent over List<LocationModel>
      // for JedAIApiCore.
      this.locationIntervalSourceProvider = dagger.internal.DoubleCheck.provider(DebugReportModule_ProvideLocationIntervalSourceFactory.create(debugReportModule, this.locationFeedbackCreatorProvider));
      this.locationDebugEventSourceProvider = LocationDebugEventSource_Factory.create(this.locationIntervalSourceProvider);
      this.locationDebugEventProvider = dagger.internal.DoubleCheck.provider(DebugReportModule_ProvideLocationDebugEventFactory.create(debugReportModule, this.locationDebugEventSourceProvider));
      // Visit debug chain mirrors the location one: the collector reads visits through DatabaseApi
      // with a VisitModelMapper, and DebugReportModule caches the resulting List<VisitModel>
      // interval source.
      this.visitIntervalCollectorProvider = VisitIntervalCollector_Factory.create(JedAiCollectionModelException.create(), VisitModelMapper_Factory.create(), this.databaseApiProvider);
      this.visitIntervalSourceProvider = dagger.internal.DoubleCheck.provider(DebugReportModule_ProvideVisitIntervalSourceFactory.create(debugReportModule, this.visitIntervalCollectorProvider));
      // The unqualified DebugEventCollector here is the same-package type. It is unrelated to
      // com.fenronor.jedai.core.debug_report.DebugEventCollector, which debugEventCollectorProvider
      // returns, so the two fields hold different collectors.
      this.visitDebugEventCollectorProvider = DebugEventCollector_Factory.create(this.visitIntervalSourceProvider);
      this.visitDebugEventProvider = dagger.internal.DoubleCheck.provider(DebugReportModule_ProvideVisitDebugEventFactory.create(debugReportModule, this.visitDebugEventCollectorProvider));
      // Activity debug chain: the collector maps activities from DatabaseApi, DebugReportModule
      // caches the interval source, ConfigListener_Factory wraps it, and the module caches the
      // final DebugEvent over List<ActivityModel>.
      this.activityIntervalCollectorProvider = ActivityIntervalCollector_Factory.create(ActivityModelMapper_Factory.create(), this.databaseApiProvider);
      this.activityIntervalSourceProvider = dagger.internal.DoubleCheck.provider(DebugReportModule_ProvideActivityIntervalSourceFactory.create(debugReportModule, this.activityIntervalCollectorProvider));
      this.activityConfigListenerProvider = ConfigListener_Factory.create(this.activityIntervalSourceProvider);
      this.activityDebugEventProvider = dagger.internal.DoubleCheck.provider(DebugReportModule_ProvideActivityDebugEventFactory.create(debugReportModule, this.activityConfigListenerProvider));
      this.alarmWakeupSchedulerProvider = new AlarmWakeupSchedulerProvider(coreDependencies);
      this.activityLifecycleTrackerProvider = new ActivityLifecycleTrackerProvider(coreDependencies);
      this.cpuStatsProvider = new CpuStatsProviderProvider(coreDependencies);
      this.configurationStoreProvider = new ConfigurationStoreProvider(coreDependencies);
      this.permissionsMonitorProvider = new PermissionsMonitorProvider(coreDependencies);
      this.updateManagerProvider = new UpdateManagerProvider(coreDependencies);
      this.appContextHolderProvider = new AppContextHolderProvider(coreDependencies);
      this.restrictionPolicyProvider = new RestrictionPolicyProvider(coreDependencies);
      this.feedbackCreatorProvider = new FeedbackCreatorProvider(coreDependencies);
      this.preferencesFactoryProvider = new PreferencesFactoryProvider(coreDependencies);
      // RemoteConfigFetcher is the only consumer of preferencesFactoryProvider in this graph and
      // also takes calendar settings, system time and the shared MetaDataGenerator provider.
      this.remoteConfigFetcherProvider = RemoteConfigFetcher_Factory.create(this.contextProvider, this.systemTimeProvider, this.calendarSettingsProvider, this.preferencesFactoryProvider, this.metaDataGeneratorProvider);
      this.urlFactoryProvider = new UrlFactoryProvider(coreDependencies);
      this.configUrlResolverProvider = ConfigUrlResolver_Factory.create(this.contextProvider, this.urlFactoryProvider);
      this.debugEventCollectorProvider = new DebugEventCollectorProvider(coreDependencies);
      // PoiSyncHandler wraps the PersonalPoiManager adapter; JedAIApiModule turns it into a cached
      // PoiSyncService for JedAIApiCore.
      this.poiSyncHandlerProvider = PoiSyncHandler_Factory.create(this.personalPoiManagerProvider);
      this.poiSyncServiceProvider = dagger.internal.DoubleCheck.provider(JedAIApiModule_ProvidePoiSyncServiceFactory.create(jedAIApiModule, this.poiSyncHandlerProvider));
      this.warningReporterProvider = new WarningReporterProvider(coreDependencies);
      this.playStoreStatusCheckerProvider = new PlayStoreStatusCheckerProvider(coreDependencies);
      // Assigned last because it takes most of the fields above. Arguments are positional, and
      // several share a type: the four same-package LocationHistory providers and the two
      // WakeupController providers. Reordering those would compile but mix them up. Cached, so one
      // JedAIApiCore exists per component, created on the first get.
      this.jedAIApiCoreProvider = dagger.internal.DoubleCheck.provider(JedAIApiCore_Factory.create(this.contextProvider, this.timerHandleProvider, this.wakeupControllerProvider, this.locationFlusherProvider, this.locationAccuracyMonitorProvider, this.timelineManagerProvider, this.activityTransitionEventProvider, this.cacheStorageProvider, this.reportDispatcherProvider, this.devicePropertiesProvider, this.clusterRepositoryProvider, this.placeRepositoryProvider, this.visitRepositoryProvider, this.calendarSettingsProvider, this.systemTimeProvider, this.devToolsProvider, this.locationHistoryProvider, this.tripRepositoryProvider, this.statsStoreProvider, this.activityRepositoryProvider, this.userSettingsStoreProvider, this.geofenceManagerProvider, this.polygonRepositoryProvider, this.sessionManagerProvider, this.databaseApiProvider, this.databaseHelperProvider, this.foregroundServiceManagerProvider, this.durationTrackerProvider, this.reportIdCreatorProvider, this.notificationHelperProvider, this.timeRangeCalculatorProvider, this.recentLocationsProvider, this.zipArchiverProvider, this.fusedWakeupSchedulerProvider, this.serviceNotifierProvider, this.networkInfoSourceProvider, this.locationRateSettingsProvider, this.eventDispatcherProvider, this.workSchedulerProvider, this.visitHistoryProvider, this.timelineProvider, this.debugLoggerProvider, this.scheduleProvider, this.defaultConfigSourceProvider, this.resultCacheProvider, this.personalPoiManagerProvider, this.activityHistoryProvider, this.tripHistoryProvider, this.sharedWakeupControllerProvider, this.sensorFileStoreProvider, this.activityUpdatesManagerProvider, this.deviceStateSourceProvider, this.locationDebugEventProvider, this.visitDebugEventProvider, this.activityDebugEventProvider, this.alarmWakeupSchedulerProvider, this.orientationTrackerProvider, this.activityLifecycleTrackerProvider, this.cpuStatsProvider, this.configurationStoreProvider, this.permissionsMonitorProvider, this.updateManagerProvider, this.appContextHolderProvider, this.restrictionPolicyProvider, this.feedbackCreatorProvider, this.failureReporterProvider, this.remoteConfigFetcherProvider, this.configUrlResolverProvider, this.debugEventCollectorProvider, this.poiSyncServiceProvider, this.warningReporterProvider, this.playStoreStatusCheckerProvider));
    }

    /**
     * Returns the builder's Context field directly; contextProvider wraps the same object, so both
     * give identical results.
     */
    @Override
    public final Context providesContext() {
      return this.context;
    }

    /**
     * Sets four members on the wrapper. The core and the stats store arrive as Lazy, so neither is
     * fetched until the wrapper first asks. System time and the executor are read from
     * CoreDependencies now and throw NullPointerException if null.
     */
    @Override
    public final void inject(
        com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe wrapper) {
      // jedAIApiCoreProvider is already a DoubleCheck, which Dagger's lazy returns as is, so the
      // wrapper shares the component's single core.
      JedAIApiWrapperThreadSafe_MembersInjector.injectJedAIApiCore(wrapper, dagger.internal.DoubleCheck.lazy(this.jedAIApiCoreProvider));
      JedAIApiWrapperThreadSafe_MembersInjector.injectSystemTime(wrapper, dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.systemTime()));
      JedAIApiWrapperThreadSafe_MembersInjector.injectApiExecutor(wrapper, dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.apiExecutor()));
      // statsStoreProvider is uncached, so DoubleCheck.lazy adds caching only inside this Lazy:
      // its first get calls coreDependencies.statsStore() and later gets reuse that result.
      JedAIApiWrapperThreadSafe_MembersInjector.injectStatsStore(wrapper, dagger.internal.DoubleCheck.lazy(this.statsStoreProvider));
    }

    /**
     * Returns the DoubleCheck-cached instance; every component method after this one reads
     * CoreDependencies again on each call.
     */
    @Override
    public final com.fenronor.jedai.core.api.JedAIApiInternal providesJedAiApiInternal() {
      return jedAIApiInternalProvider.get();
    }

    /**
     * Reads the same jedaiDatabaseHelper() call as DatabaseApiProvider; a null result throws
     * NullPointerException.
     */
    @Override
    public final DatabaseApi provideJedaiDatabaseHelper() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.jedaiDatabaseHelper());
    }

    /**
     * Same CoreDependencies call as InternalMsDataSourceProvider, exposed here without passing
     * through the provider graph.
     */
    @Override
    public final InternalMsDataSource provideInternalMsDataSource() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.internalMsDataSource());
    }

    /**
     * Pairs DatabaseHelper with jedaiDatabaseOpenHelper(), as DatabaseHelperProvider does; keep
     * both in step when renaming either.
     */
    @Override
    public final com.fenronor.jedai.core.storage.database.DatabaseHelper provideJedaiDatabaseOpenHelper() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.jedaiDatabaseOpenHelper());
    }

    /**
     * Reads deviceProperties() afresh, the same call the DeviceProperties adapter and
     * provideMetaDataGenerator make.
     */
    @Override
    public final com.fenronor.jedai.core.common.DeviceProperties providesDeviceProperties() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.deviceProperties());
    }

    /**
     * Returns the diagnosis JedAIFeedbackCreator from CoreDependencies, not the same-package type
     * built for the location debug chain.
     */
    @Override
    public final com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator providesFeedbackCreator() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.feedbackCreator());
    }

    /**
     * Builds a new MetaDataGenerator on every call from the stored Context plus deviceProperties,
     * reportIdCreator and systemTime, each null-checked first. It bypasses
     * metaDataGeneratorProvider, so two calls return two separate objects.
     */
    @Override
    public final com.fenronor.jedai.core.reporter.MetaDataGenerator provideMetaDataGenerator() {
      return new com.fenronor.jedai.core.reporter.MetaDataGenerator(this.context, dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.deviceProperties()), dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.reportIdCreator()), dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.systemTime()));
    }

    /**
     * Both dispatcher methods return HandlerDispatcher; only the CoreDependencies method each one
     * reads tells background from main.
     */
    @Override
    public final kotlinx.coroutines.android.HandlerDispatcher provideBackgroundHandlerDispatcher() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.backgroundHandlerDispatcher());
    }

    /**
     * Reads mainHandlerDispatcher(); swapping it with the background method would still compile.
     */
    @Override
    public final kotlinx.coroutines.android.HandlerDispatcher provideMainHandlerDispatcher() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.mainHandlerDispatcher());
    }

    /**
     * Reads the same cpuStatsProvider() call that CpuStatsProviderProvider wraps for JedAIApiCore.
     */
    @Override
    public final com.fenronor.jedai.core.common.CpuStatsProvider providesCpuStatsProvider() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.cpuStatsProvider());
    }

    /**
     * Same systemTime() source that inject and the SystemTime adapter use.
     */
    @Override
    public final com.fenronor.jedai.core.common.SystemTime providesSystemTime() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.systemTime());
    }

    /**
     * The same preferences factory reaches RemoteConfigFetcher through PreferencesFactoryProvider.
     */
    @Override
    public final com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory providesPreferencesFactory() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.preferencesFactory());
    }

    /**
     * Reads the same call as ForegroundServiceManagerProvider, whose result JedAIApiCore receives.
     */
    @Override
    public final com.fenronor.jedai.core.service.ForegroundServiceManager providesForegroundServiceManager() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.foregroundServiceManager());
    }

    /**
     * Returns the debug_report collector from CoreDependencies, the object
     * DebugEventCollectorProvider feeds to JedAIApiCore.
     */
    @Override
    public final com.fenronor.jedai.core.debug_report.DebugEventCollector provideDebugEventCollector() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.debugEventCollector());
    }

    /**
     * Reads networkCallFactory() from CoreDependencies; a null result throws NullPointerException.
     */
    @Override
    public final com.fenronor.jedai.core.network.FenronorNetworkCallFactory provideNetworkCallFactory() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.networkCallFactory());
    }

    /**
     * Reads jedAITask() from CoreDependencies; like the methods above, it null-checks the result
     * on each call.
     */
    @Override
    public final com.fenronor.jedai.core.service.JedAITask providesJedAITask() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(coreDependencies.jedAITask());
    }

    /**
     * Adapts coreDependencies.timerHandle(); within this component only JedAIApiCore_Factory
     * receives it, as its second argument.
     */
    public static final class TimerHandleProvider implements dagger.internal.Provider<TimerHandle> {
      private final CoreDependencies coreDependencies;

      public TimerHandleProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final TimerHandle get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.timerHandle());
      }
    }

    /**
     * Adapts locationFlusher(); JedAIApiCore is its only consumer here.
     */
    public static final class LocationFlusherProvider implements dagger.internal.Provider<LocationFlusher> {
      private final CoreDependencies coreDependencies;

      public LocationFlusherProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final LocationFlusher get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.locationFlusher());
      }
    }

    /**
     * Adapts locationAccuracyMonitor(); passed only to JedAIApiCore.
     */
    public static final class LocationAccuracyMonitorProvider implements dagger.internal.Provider<LocationAccuracyMonitor> {
      private final CoreDependencies coreDependencies;

      public LocationAccuracyMonitorProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final LocationAccuracyMonitor get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.locationAccuracyMonitor());
      }
    }

    /**
     * Adapts activityTransitionEvent(); both TimelineManager and JedAIApiCore take it.
     */
    public static final class ActivityTransitionEventProvider implements dagger.internal.Provider<ActivityTransitionEvent> {
      private final CoreDependencies coreDependencies;

      public ActivityTransitionEventProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ActivityTransitionEvent get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.activityTransitionEvent());
      }
    }

    /**
     * Adapts statsStore() without caching. Consumers: TimelineManager, the sensor, stats and
     * upload report factories, JedAIApiCore, and inject's Lazy.
     */
    public static final class StatsStoreProvider implements dagger.internal.Provider<StatsStore> {
      private final CoreDependencies coreDependencies;

      public StatsStoreProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final StatsStore get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.statsStore());
      }
    }

    /**
     * Adapts connectionMonitor(); TimelineManager is its only consumer, and JedAIApiCore does not
     * receive it.
     */
    public static final class ConnectionMonitorProvider implements dagger.internal.Provider<ConnectionMonitor> {
      private final CoreDependencies coreDependencies;

      public ConnectionMonitorProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ConnectionMonitor get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.connectionMonitor());
      }
    }

    /**
     * Adapts fusedWakeupScheduler(); used by TimelineManager, the sensor report factory and
     * JedAIApiCore.
     */
    public static final class FusedWakeupSchedulerProvider implements dagger.internal.Provider<FusedWakeupScheduler> {
      private final CoreDependencies coreDependencies;

      public FusedWakeupSchedulerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final FusedWakeupScheduler get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.fusedWakeupScheduler());
      }
    }

    /**
     * Adapts activityUpdatesManager(); TimelineManager and JedAIApiCore take it.
     */
    public static final class ActivityUpdatesManagerProvider implements dagger.internal.Provider<ActivityUpdatesManager> {
      private final CoreDependencies coreDependencies;

      public ActivityUpdatesManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ActivityUpdatesManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.activityUpdatesManager());
      }
    }

    /**
     * Adapts cacheStorage(); handed only to JedAIApiCore.
     */
    public static final class CacheStorageProvider implements dagger.internal.Provider<CacheStorage> {
      private final CoreDependencies coreDependencies;

      public CacheStorageProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final CacheStorage get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.cacheStorage());
      }
    }

    /**
     * Adapts durationTracker(); the location, activity and sensor report factories and
     * JedAIApiCore share it.
     */
    public static final class DurationTrackerProvider implements dagger.internal.Provider<DurationTracker> {
      private final CoreDependencies coreDependencies;

      public DurationTrackerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final DurationTracker get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.durationTracker());
      }
    }

    /**
     * Adapts reportIdCreator(). It feeds three report factories, the provider-based
     * MetaDataGenerator and JedAIApiCore; provideMetaDataGenerator reads the same call directly.
     */
    public static final class ReportIdCreatorProvider implements dagger.internal.Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> {
      private final CoreDependencies coreDependencies;

      public ReportIdCreatorProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.reporter.ReportIDCreator get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.reportIdCreator());
      }
    }

    /**
     * Adapts timeRangeCalculator(); the location, activity and visit report factories and
     * JedAIApiCore take it.
     */
    public static final class TimeRangeCalculatorProvider implements dagger.internal.Provider<TimeRangeCalculator> {
      private final CoreDependencies coreDependencies;

      public TimeRangeCalculatorProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final TimeRangeCalculator get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.timeRangeCalculator());
      }
    }

    /**
     * Adapts batteryModeStateReceiver(); only the location, activity and visit report factories
     * take it, not JedAIApiCore.
     */
    public static final class BatteryModeStateReceiverProvider implements dagger.internal.Provider<BatteryModeStateReceiver> {
      private final CoreDependencies coreDependencies;

      public BatteryModeStateReceiverProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final BatteryModeStateReceiver get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.batteryModeStateReceiver());
      }
    }

    /**
     * Adapts internalMsDataSource(); the location and visit report factories take it.
     */
    public static final class InternalMsDataSourceProvider implements dagger.internal.Provider<InternalMsDataSource> {
      private final CoreDependencies coreDependencies;

      public InternalMsDataSourceProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final InternalMsDataSource get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.internalMsDataSource());
      }
    }

    /**
     * Adapts sdkStateNotifier(); only the activity and visit report factories receive it.
     */
    public static final class SdkStateNotifierProvider implements dagger.internal.Provider<SdkStateNotifier> {
      private final CoreDependencies coreDependencies;

      public SdkStateNotifierProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final SdkStateNotifier get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.sdkStateNotifier());
      }
    }

    /**
     * Adapts deviceProperties(). It feeds DeviceInfoCollector, the sensor report factory,
     * MetaDataGenerator and JedAIApiCore.
     */
    public static final class DevicePropertiesProvider implements dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> {
      private final CoreDependencies coreDependencies;

      public DevicePropertiesProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.common.DeviceProperties get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.deviceProperties());
      }
    }

    /**
     * Adapts failureReporter(); the sensor report factory and JedAIApiCore take it.
     */
    public static final class FailureReporterProvider implements dagger.internal.Provider<FailureReporter> {
      private final CoreDependencies coreDependencies;

      public FailureReporterProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final FailureReporter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.failureReporter());
      }
    }

    /**
     * Adapts orientationTracker(); shared by the sensor report factory and JedAIApiCore.
     */
    public static final class OrientationTrackerProvider implements dagger.internal.Provider<OrientationTracker> {
      private final CoreDependencies coreDependencies;

      public OrientationTrackerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final OrientationTracker get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.orientationTracker());
      }
    }

    /**
     * Adapts systemTime() for MetaDataGenerator, RemoteConfigFetcher and JedAIApiCore; inject and
     * providesSystemTime call CoreDependencies without this adapter.
     */
    public static final class SystemTimeProvider implements dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> {
      private final CoreDependencies coreDependencies;

      public SystemTimeProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.common.SystemTime get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.systemTime());
      }
    }

    /**
     * Adapts fileStorage(); only the upload report implementation uses it.
     */
    public static final class FileStorageProvider implements dagger.internal.Provider<FileStorage> {
      private final CoreDependencies coreDependencies;

      public FileStorageProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final FileStorage get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.fileStorage());
      }
    }

    /**
     * Adapts clusterRepository(); JedAIApiCore is the sole consumer.
     */
    public static final class ClusterRepositoryProvider implements dagger.internal.Provider<ClusterRepository> {
      private final CoreDependencies coreDependencies;

      public ClusterRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ClusterRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.clusterRepository());
      }
    }

    /**
     * Adapts placeRepository(); passed only to JedAIApiCore.
     */
    public static final class PlaceRepositoryProvider implements dagger.internal.Provider<PlaceRepository> {
      private final CoreDependencies coreDependencies;

      public PlaceRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final PlaceRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.placeRepository());
      }
    }

    /**
     * Adapts visitRepository(); passed only to JedAIApiCore.
     */
    public static final class VisitRepositoryProvider implements dagger.internal.Provider<VisitRepository> {
      private final CoreDependencies coreDependencies;

      public VisitRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final VisitRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.visitRepository());
      }
    }

    /**
     * Adapts calendarSettings(); RemoteConfigFetcher and JedAIApiCore both take it.
     */
    public static final class CalendarSettingsProvider implements dagger.internal.Provider<CalendarSettings> {
      private final CoreDependencies coreDependencies;

      public CalendarSettingsProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final CalendarSettings get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.calendarSettings());
      }
    }

    /**
     * Adapts devTools(); used only by JedAIApiCore.
     */
    public static final class DevToolsProvider implements dagger.internal.Provider<DevTools> {
      private final CoreDependencies coreDependencies;

      public DevToolsProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final DevTools get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.devTools());
      }
    }

    /**
     * Returns com.fenronor.jedai.core.repository.location.LocationHistory, not the same-package
     * LocationHistory used by the other history adapters.
     */
    public static final class LocationHistoryProvider implements dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> {
      private final CoreDependencies coreDependencies;

      public LocationHistoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.repository.location.LocationHistory get() {
        // Reads locationHistory() afresh on each get, with the same null check as the other
        // adapters.
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.locationHistory());
      }
    }

    /**
     * Adapts tripRepository(); JedAIApiCore is its only consumer.
     */
    public static final class TripRepositoryProvider implements dagger.internal.Provider<TripRepository> {
      private final CoreDependencies coreDependencies;

      public TripRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final TripRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.tripRepository());
      }
    }

    /**
     * Adapts activityRepository() for JedAIApiCore.
     */
    public static final class ActivityRepositoryProvider implements dagger.internal.Provider<ActivityRepository> {
      private final CoreDependencies coreDependencies;

      public ActivityRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ActivityRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.activityRepository());
      }
    }

    /**
     * Adapts userSettingsStore() for JedAIApiCore.
     */
    public static final class UserSettingsStoreProvider implements dagger.internal.Provider<UserSettingsStore> {
      private final CoreDependencies coreDependencies;

      public UserSettingsStoreProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final UserSettingsStore get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.userSettingsStore());
      }
    }

    /**
     * Adapts geofenceManager() for JedAIApiCore.
     */
    public static final class GeofenceManagerProvider implements dagger.internal.Provider<GeofenceManager> {
      private final CoreDependencies coreDependencies;

      public GeofenceManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final GeofenceManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.geofenceManager());
      }
    }

    /**
     * Adapts polygonRepository() for JedAIApiCore.
     */
    public static final class PolygonRepositoryProvider implements dagger.internal.Provider<PolygonRepository> {
      private final CoreDependencies coreDependencies;

      public PolygonRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final PolygonRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.polygonRepository());
      }
    }

    /**
     * Adapts sessionManager() for JedAIApiCore.
     */
    public static final class SessionManagerProvider implements dagger.internal.Provider<SessionManager> {
      private final CoreDependencies coreDependencies;

      public SessionManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final SessionManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.sessionManager());
      }
    }

    /**
     * The class named for DatabaseApi reads jedaiDatabaseHelper(), the same call as
     * provideJedaiDatabaseHelper.
     */
    public static final class DatabaseApiProvider implements dagger.internal.Provider<DatabaseApi> {
      private final CoreDependencies coreDependencies;

      public DatabaseApiProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final DatabaseApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.jedaiDatabaseHelper());
      }
    }

    /**
     * Reads jedaiDatabaseOpenHelper() and yields the storage DatabaseHelper type; only
     * JedAIApiCore takes it.
     */
    public static final class DatabaseHelperProvider implements dagger.internal.Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> {
      private final CoreDependencies coreDependencies;

      public DatabaseHelperProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.storage.database.DatabaseHelper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.jedaiDatabaseOpenHelper());
      }
    }

    /**
     * Adapts foregroundServiceManager(), matching providesForegroundServiceManager; JedAIApiCore
     * receives it.
     */
    public static final class ForegroundServiceManagerProvider implements dagger.internal.Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> {
      private final CoreDependencies coreDependencies;

      public ForegroundServiceManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.service.ForegroundServiceManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.foregroundServiceManager());
      }
    }

    /**
     * Adapts notificationHelper(); JedAIApiCore is the only consumer.
     */
    public static final class NotificationHelperProvider implements dagger.internal.Provider<NotificationHelper> {
      private final CoreDependencies coreDependencies;

      public NotificationHelperProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final NotificationHelper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.notificationHelper());
      }
    }

    /**
     * Reads recentLocations(); one of four adapters returning the same-package LocationHistory
     * type, so their order in JedAIApiCore's arguments matters.
     */
    public static final class RecentLocationsProvider implements dagger.internal.Provider<LocationHistory> {
      private final CoreDependencies coreDependencies;

      public RecentLocationsProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final LocationHistory get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.recentLocations());
      }
    }

    /**
     * Adapts zipArchiver() for JedAIApiCore.
     */
    public static final class ZipArchiverProvider implements dagger.internal.Provider<ZipArchiver> {
      private final CoreDependencies coreDependencies;

      public ZipArchiverProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ZipArchiver get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.zipArchiver());
      }
    }

    /**
     * Adapts serviceNotifier() for JedAIApiCore.
     */
    public static final class ServiceNotifierProvider implements dagger.internal.Provider<ServiceNotifier> {
      private final CoreDependencies coreDependencies;

      public ServiceNotifierProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ServiceNotifier get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.serviceNotifier());
      }
    }

    /**
     * Adapts networkInfoSource() for JedAIApiCore.
     */
    public static final class NetworkInfoSourceProvider implements dagger.internal.Provider<NetworkInfoSource> {
      private final CoreDependencies coreDependencies;

      public NetworkInfoSourceProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final NetworkInfoSource get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.networkInfoSource());
      }
    }

    /**
     * Adapts locationRateSettings() for JedAIApiCore.
     */
    public static final class LocationRateSettingsProvider implements dagger.internal.Provider<LocationRateSettings> {
      private final CoreDependencies coreDependencies;

      public LocationRateSettingsProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final LocationRateSettings get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.locationRateSettings());
      }
    }

    /**
     * Adapts eventDispatcher() for JedAIApiCore.
     */
    public static final class EventDispatcherProvider implements dagger.internal.Provider<EventDispatcher> {
      private final CoreDependencies coreDependencies;

      public EventDispatcherProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final EventDispatcher get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.eventDispatcher());
      }
    }

    /**
     * Adapts workScheduler() for JedAIApiCore.
     */
    public static final class WorkSchedulerProvider implements dagger.internal.Provider<WorkScheduler> {
      private final CoreDependencies coreDependencies;

      public WorkSchedulerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final WorkScheduler get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.workScheduler());
      }
    }

    /**
     * Reads visitHistory(); it returns the same LocationHistory type as the recent-location,
     * activity and trip adapters.
     */
    public static final class VisitHistoryProvider implements dagger.internal.Provider<LocationHistory> {
      private final CoreDependencies coreDependencies;

      public VisitHistoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final LocationHistory get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.visitHistory());
      }
    }

    /**
     * Adapts timeline() as a JedAITimeline for JedAIApiCore.
     */
    public static final class TimelineProvider implements dagger.internal.Provider<JedAITimeline> {
      private final CoreDependencies coreDependencies;

      public TimelineProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final JedAITimeline get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.timeline());
      }
    }

    /**
     * Adapts debugLogger() for JedAIApiCore.
     */
    public static final class DebugLoggerProvider implements dagger.internal.Provider<DebugLogger> {
      private final CoreDependencies coreDependencies;

      public DebugLoggerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final DebugLogger get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.debugLogger());
      }
    }

    /**
     * Adapts schedule() as a JedAISchedule for JedAIApiCore.
     */
    public static final class ScheduleProvider implements dagger.internal.Provider<JedAISchedule> {
      private final CoreDependencies coreDependencies;

      public ScheduleProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final JedAISchedule get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.schedule());
      }
    }

    /**
     * Adapts defaultConfigSource() for JedAIApiCore.
     */
    public static final class DefaultConfigSourceProvider implements dagger.internal.Provider<DefaultConfigSource> {
      private final CoreDependencies coreDependencies;

      public DefaultConfigSourceProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final DefaultConfigSource get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.defaultConfigSource());
      }
    }

    /**
     * Adapts resultCache() for JedAIApiCore.
     */
    public static final class ResultCacheProvider implements dagger.internal.Provider<ResultCache> {
      private final CoreDependencies coreDependencies;

      public ResultCacheProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ResultCache get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.resultCache());
      }
    }

    /**
     * Adapts personalPoiManager(); PoiSyncHandler and JedAIApiCore both take it.
     */
    public static final class PersonalPoiManagerProvider implements dagger.internal.Provider<PersonalPoiManager> {
      private final CoreDependencies coreDependencies;

      public PersonalPoiManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final PersonalPoiManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.personalPoiManager());
      }
    }

    /**
     * Reads activityHistory(); another same-package LocationHistory adapter placed positionally in
     * JedAIApiCore's arguments.
     */
    public static final class ActivityHistoryProvider implements dagger.internal.Provider<LocationHistory> {
      private final CoreDependencies coreDependencies;

      public ActivityHistoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final LocationHistory get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.activityHistory());
      }
    }

    /**
     * Reads tripHistory(); the fourth same-package LocationHistory adapter.
     */
    public static final class TripHistoryProvider implements dagger.internal.Provider<LocationHistory> {
      private final CoreDependencies coreDependencies;

      public TripHistoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final LocationHistory get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.tripHistory());
      }
    }

    /**
     * Reads wakeupController(); the component stores it as sharedWakeupControllerProvider,
     * separate from the module-built controller.
     */
    public static final class WakeupControllerProvider implements dagger.internal.Provider<WakeupController> {
      private final CoreDependencies coreDependencies;

      public WakeupControllerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final WakeupController get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.wakeupController());
      }
    }

    /**
     * Adapts sensorFileStore() for JedAIApiCore.
     */
    public static final class SensorFileStoreProvider implements dagger.internal.Provider<SensorFileStore> {
      private final CoreDependencies coreDependencies;

      public SensorFileStoreProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final SensorFileStore get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.sensorFileStore());
      }
    }

    /**
     * Adapts alarmWakeupScheduler(); it is separate from the AlarmScheduler and WakeupScheduler
     * built from SystemServicesModule.
     */
    public static final class AlarmWakeupSchedulerProvider implements dagger.internal.Provider<AlarmWakeupScheduler> {
      private final CoreDependencies coreDependencies;

      public AlarmWakeupSchedulerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final AlarmWakeupScheduler get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.alarmWakeupScheduler());
      }
    }

    /**
     * Adapts activityLifecycleTracker() for JedAIApiCore.
     */
    public static final class ActivityLifecycleTrackerProvider implements dagger.internal.Provider<ActivityLifecycleTracker> {
      private final CoreDependencies coreDependencies;

      public ActivityLifecycleTrackerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ActivityLifecycleTracker get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.activityLifecycleTracker());
      }
    }

    /**
     * Returns com.fenronor.jedai.core.common.CpuStatsProvider from coreDependencies, the same source
     * used by providesCpuStatsProvider.
     */
    public static final class CpuStatsProviderProvider implements dagger.internal.Provider<com.fenronor.jedai.core.common.CpuStatsProvider> {
      private final CoreDependencies coreDependencies;

      public CpuStatsProviderProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.common.CpuStatsProvider get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.cpuStatsProvider());
      }
    }

    /**
     * Adapts configurationStore() for JedAIApiCore.
     */
    public static final class ConfigurationStoreProvider implements dagger.internal.Provider<ConfigurationStore> {
      private final CoreDependencies coreDependencies;

      public ConfigurationStoreProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final ConfigurationStore get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.configurationStore());
      }
    }

    /**
     * Adapts permissionsMonitor() for JedAIApiCore.
     */
    public static final class PermissionsMonitorProvider implements dagger.internal.Provider<PermissionsMonitor> {
      private final CoreDependencies coreDependencies;

      public PermissionsMonitorProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final PermissionsMonitor get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.permissionsMonitor());
      }
    }

    /**
     * Adapts updateManager() for JedAIApiCore.
     */
    public static final class UpdateManagerProvider implements dagger.internal.Provider<UpdateManager> {
      private final CoreDependencies coreDependencies;

      public UpdateManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final UpdateManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.updateManager());
      }
    }

    /**
     * Adapts appContextHolder() for JedAIApiCore; it is separate from the builder's Context.
     */
    public static final class AppContextHolderProvider implements dagger.internal.Provider<AppContextHolder> {
      private final CoreDependencies coreDependencies;

      public AppContextHolderProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final AppContextHolder get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.appContextHolder());
      }
    }

    /**
     * Adapts restrictionPolicy() for JedAIApiCore.
     */
    public static final class RestrictionPolicyProvider implements dagger.internal.Provider<RestrictionPolicy> {
      private final CoreDependencies coreDependencies;

      public RestrictionPolicyProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final RestrictionPolicy get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.restrictionPolicy());
      }
    }

    /**
     * Returns the diagnosis JedAIFeedbackCreator, the same call as providesFeedbackCreator; it
     * differs from the type in locationFeedbackCreatorProvider.
     */
    public static final class FeedbackCreatorProvider implements dagger.internal.Provider<com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator> {
      private final CoreDependencies coreDependencies;

      public FeedbackCreatorProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.feedbackCreator());
      }
    }

    /**
     * Adapts preferencesFactory(); RemoteConfigFetcher is its only consumer, and JedAIApiCore does
     * not receive it.
     */
    public static final class PreferencesFactoryProvider implements dagger.internal.Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> {
      private final CoreDependencies coreDependencies;

      public PreferencesFactoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.preferencesFactory());
      }
    }

    /**
     * Returns com.fenronor.jedai.core.common.JedAIUrlFactory, which only the config URL resolver
     * receives.
     */
    public static final class UrlFactoryProvider implements dagger.internal.Provider<com.fenronor.jedai.core.common.JedAIUrlFactory> {
      private final CoreDependencies coreDependencies;

      public UrlFactoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.common.JedAIUrlFactory get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.urlFactory());
      }
    }

    /**
     * Reads debugEventCollector(), the same call as provideDebugEventCollector, for JedAIApiCore.
     */
    public static final class DebugEventCollectorProvider implements dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> {
      private final CoreDependencies coreDependencies;

      public DebugEventCollectorProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final com.fenronor.jedai.core.debug_report.DebugEventCollector get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.debugEventCollector());
      }
    }

    /**
     * Adapts warningReporter() for JedAIApiCore.
     */
    public static final class WarningReporterProvider implements dagger.internal.Provider<WarningReporter> {
      private final CoreDependencies coreDependencies;

      public WarningReporterProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final WarningReporter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.warningReporter());
      }
    }

    /**
     * Adapts playStoreStatusChecker(); it is the last argument of JedAIApiCore_Factory.
     */
    public static final class PlayStoreStatusCheckerProvider implements dagger.internal.Provider<PlayStoreStatusChecker> {
      private final CoreDependencies coreDependencies;

      public PlayStoreStatusCheckerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public final PlayStoreStatusChecker get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.coreDependencies.playStoreStatusChecker());
      }
    }
  }
}
