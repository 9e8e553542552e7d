/*
 * Builds a SessionService out of 72 injected providers through Dagger's Factory contract. create()
 * takes the providers in one fixed positional order and hands them to the private constructor,
 * which keeps each one in a final field of the same name. get() later calls every provider once,
 * in that same order, and passes 68 of the resolved values to the SessionService constructor in a
 * second fixed order. The factory holds no state beyond these provider references and constructs a
 * new SessionService on every get() call. Any change to SessionService's constructor has to be
 * made in four places that must agree: the field list, create(), the private constructor and
 * get().
 */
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
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.repository.location.LocationHistory;
import com.fenronor.jedai.core.service.ForegroundServiceManager;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import java.util.List;

/**
 * Implements the raw dagger.internal.Factory type, so get() is declared to return Object and
 * callers must cast the result to SessionService. The class is final and its fields are final.
 * Once create() returns, the only mutable state a get() call touches belongs to the providers, not
 * to this object. Field declaration order has no effect on behaviour; the positional contract
 * lives entirely in the parameter lists of create() and the constructor and in the argument list
 * of the SessionService call.
 */
public final class SessionServiceFactory implements dagger.internal.Factory {
  /**
   * Its value becomes argument 51 of SessionService. The type argument List<ActivityModel> makes
   * the compiler reject a swap with the location or visit event providers, even though all three
   * share the raw type DebugEvent and cannot be told apart at run time.
   */
  private final dagger.internal.Provider<DebugEvent<List<ActivityModel>>> provideActivityEvent;

  private final dagger.internal.Provider<ActivityTransitionEvent> provideActivityTransitionEvent;

  private final dagger.internal.Provider<AlarmCompanion> provideAlarmCompanion;

  private final dagger.internal.Provider<AccuracyChecker> provideAccuracyChecker;

  private final dagger.internal.Provider<BaseContextProvider> provideBaseContextProvider;

  private final dagger.internal.Provider<CacheDirProvider> provideCacheDirProvider;

  /**
   * ClockSource and SystemTime are two distinct types that both reach SessionService, at arguments
   * 12 and 14. A swap between them therefore fails to compile rather than miswiring silently.
   */
  private final dagger.internal.Provider<ClockSource> provideClockSource;

  private final dagger.internal.Provider<ClusterStorage> provideClusterStorage;

  private final dagger.internal.Provider<ConfigContextCreator> provideConfigContextCreator;

  /**
   * Resolved first in get() and passed as the first SessionService argument. This is the platform
   * android.content.Context, taken from the injected provider rather than created here.
   */
  private final dagger.internal.Provider<Context> provideContext;

  private final dagger.internal.Provider<ContextBinder> provideContextBinder;

  private final dagger.internal.Provider<CpuStatsProvider> provideCpuStatsProvider;

  /**
   * DatabaseApi and DatabaseHelper are separate types and feed adjacent SessionService arguments
   * 24 and 25. Reordering them in one list but not the others is caught by the compiler.
   */
  private final dagger.internal.Provider<DatabaseApi> provideDatabaseApi;

  private final dagger.internal.Provider<DatabaseHelper> provideDatabaseHelper;

  private final dagger.internal.Provider<DebugEventCollector> provideDebugEventCollector;

  private final dagger.internal.Provider<DevTools> provideDevTools;

  /**
   * Written with its fully qualified name, so it always refers to the DeviceProperties type in
   * core.common, whatever other same-named type an import or this package might otherwise bring
   * into scope. Its value is SessionService argument 9.
   */
  private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> provideDeviceProperties;

  private final dagger.internal.Provider<CrashReportConfig> provideCrashReportConfig;

  private final dagger.internal.Provider<DisplayProvider> provideDisplayProvider;

  private final dagger.internal.Provider<DurationProvider> provideDurationProvider;

  private final dagger.internal.Provider<FailureHandler> provideFailureHandler;

  private final dagger.internal.Provider<FileCatalog> provideFileCatalog;

  private final dagger.internal.Provider<FileCatalog> provideFileCatalog2;

  private final dagger.internal.Provider<JedAIFeedbackCreator> provideFeedbackCreator;

  private final dagger.internal.Provider<ForegroundServiceManager> provideForegroundServiceManager;

  private final dagger.internal.Provider<FusedWakeupHelper> provideFusedWakeupHelper;

  private final dagger.internal.Provider<GeofenceStore> provideGeofenceStore;

  private final dagger.internal.Provider<HomeClusterData> provideHomeClusterData;

  private final dagger.internal.Provider<InVehicleRateProvider> provideInVehicleRateProvider;

  private final dagger.internal.Provider<IspFetcher> provideIspFetcher;

  /**
   * First of four providers of the same type, LocationArchive. The compiler cannot tell these
   * apart, so only the numeric suffix and each position in the parameter and argument lists keep
   * an archive in its intended slot. Archives 1 to 4 feed SessionService arguments 31, 39, 45 and
   * 46.
   */
  private final dagger.internal.Provider<LocationArchive> provideLocationArchive;

  /**
   * Second LocationArchive provider. It sits between provideCancelHandler and provideJedAITimeline
   * in create() and becomes SessionService argument 39.
   */
  private final dagger.internal.Provider<LocationArchive> provideLocationArchive2;

  /**
   * Third LocationArchive provider. It directly follows providePoiManager in create() and becomes
   * SessionService argument 45.
   */
  private final dagger.internal.Provider<LocationArchive> provideLocationArchive3;

  /**
   * Fourth LocationArchive provider. It directly follows provideLocationArchive3 in create() and
   * becomes SessionService argument 46. Swapping the third and fourth in any one list would still
   * compile.
   */
  private final dagger.internal.Provider<LocationArchive> provideLocationArchive4;

  /**
   * Location debug event source, passed as SessionService argument 49. Like the visit and activity
   * event providers, it is kept distinct from them only by its generic type argument.
   */
  private final dagger.internal.Provider<DebugEvent<List<LocationModel>>> provideLocationEvent;

  private final dagger.internal.Provider<LocationFlusher> provideLocationFlusher;

  private final dagger.internal.Provider<LocationHistory> provideLocationHistory;

  private final dagger.internal.Provider<MenuRegistry> provideMenuRegistry;

  private final dagger.internal.Provider<MetaDataGenerator> provideMetaDataGenerator;

  private final dagger.internal.Provider<NameResolver> provideNameResolver;

  private final dagger.internal.Provider<OrientationListener> provideOrientationListener;

  private final dagger.internal.Provider<PlayServicesChecker> providePlayServicesChecker;

  private final dagger.internal.Provider<PlayStoreChecker> providePlayStoreChecker;

  private final dagger.internal.Provider<PointCollector> providePointCollector;

  private final dagger.internal.Provider<PoiConfig> providePoiConfig;

  private final dagger.internal.Provider<PersonalPoiManager> providePoiManager;

  private final dagger.internal.Provider<PolygonBuilder> providePolygonBuilder;

  private final dagger.internal.Provider<ReportIDCreator> provideReportIdCreator;

  private final dagger.internal.Provider<ResultChecker> provideResultChecker;

  private final dagger.internal.Provider<RestrictionChecker> provideRestrictionChecker;

  private final dagger.internal.Provider<RouteStore> provideRouteStore;

  private final dagger.internal.Provider<SdkConfigCompanion> provideSdkConfigCompanion;

  private final dagger.internal.Provider<SensorFileSource> provideSensorFileSource;

  /**
   * SessionCreator and SessionStopper are resolved one after the other in get() and passed as
   * adjacent SessionService arguments 47 and 48.
   */
  private final dagger.internal.Provider<SessionCreator> provideSessionCreator;

  private final dagger.internal.Provider<SessionStopper> provideSessionStopper;

  private final dagger.internal.Provider<StatsProvider> provideStatsProvider;

  private final dagger.internal.Provider<SystemTime> provideSystemTime;

  private final dagger.internal.Provider<TimeRangeProvider> provideTimeRangeProvider;

  private final dagger.internal.Provider<TimerHandle> provideTimerHandle;

  private final dagger.internal.Provider<TripQueryService> provideTripQueryService;

  private final dagger.internal.Provider<UpdateChecker> provideUpdateChecker;

  private final dagger.internal.Provider<UriPermissionChecker> provideUriPermissionChecker;

  private final dagger.internal.Provider<UserSnapshot> provideUserSnapshot;

  /**
   * Visit debug event source, passed as SessionService argument 50, between the location and
   * activity event sources.
   */
  private final dagger.internal.Provider<DebugEvent<List<VisitModel>>> provideVisitEvent;

  private final dagger.internal.Provider<WarningReporter> provideWarningReporter;

  /**
   * WeekendBeginCalendar and WeekendEndCalendar are different types, so a crossed assignment will
   * not compile. They are far apart in the argument order: the begin calendar is SessionService
   * argument 63 and the end calendar is argument 13.
   */
  private final dagger.internal.Provider<WeekendBeginCalendar> provideWeekendBeginCalendar;

  private final dagger.internal.Provider<WeekendEndCalendar> provideWeekendEndCalendar;

  private final dagger.internal.Provider<ZipDocumentReader> provideZipDocumentReader;

  private final dagger.internal.Provider<CancelHandler> provideCancelHandler;

  private final dagger.internal.Provider<JedAITimeline> provideJedAITimeline;

  private final dagger.internal.Provider<TimelineView> provideTimelineView;

  private final dagger.internal.Provider<JedAISchedule> provideJedAISchedule;

  /**
   * Private, so create() is the only way to obtain an instance. It stores each provider reference
   * without calling it and without checking it for null. A null provider is therefore accepted
   * here and only fails, with a NullPointerException, when get() first dereferences that field.
   */
  private SessionServiceFactory(dagger.internal.Provider<Context> provideContext,
      dagger.internal.Provider<TimerHandle> provideTimerHandle,
      dagger.internal.Provider<FileCatalog> provideFileCatalog,
      dagger.internal.Provider<LocationFlusher> provideLocationFlusher,
      dagger.internal.Provider<AccuracyChecker> provideAccuracyChecker,
      dagger.internal.Provider<PoiConfig> providePoiConfig,
      dagger.internal.Provider<ActivityTransitionEvent> provideActivityTransitionEvent,
      dagger.internal.Provider<CacheDirProvider> provideCacheDirProvider,
      dagger.internal.Provider<CrashReportConfig> provideCrashReportConfig,
      dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> provideDeviceProperties,
      dagger.internal.Provider<HomeClusterData> provideHomeClusterData,
      dagger.internal.Provider<ClusterStorage> provideClusterStorage,
      dagger.internal.Provider<ClockSource> provideClockSource,
      dagger.internal.Provider<WeekendEndCalendar> provideWeekendEndCalendar,
      dagger.internal.Provider<SystemTime> provideSystemTime,
      dagger.internal.Provider<DevTools> provideDevTools,
      dagger.internal.Provider<LocationHistory> provideLocationHistory,
      dagger.internal.Provider<RouteStore> provideRouteStore,
      dagger.internal.Provider<StatsProvider> provideStatsProvider,
      dagger.internal.Provider<GeofenceStore> provideGeofenceStore,
      dagger.internal.Provider<NameResolver> provideNameResolver,
      dagger.internal.Provider<PointCollector> providePointCollector,
      dagger.internal.Provider<PolygonBuilder> providePolygonBuilder,
      dagger.internal.Provider<MetaDataGenerator> provideMetaDataGenerator,
      dagger.internal.Provider<DatabaseApi> provideDatabaseApi,
      dagger.internal.Provider<DatabaseHelper> provideDatabaseHelper,
      dagger.internal.Provider<ForegroundServiceManager> provideForegroundServiceManager,
      dagger.internal.Provider<DurationProvider> provideDurationProvider,
      dagger.internal.Provider<ReportIDCreator> provideReportIdCreator,
      dagger.internal.Provider<TripQueryService> provideTripQueryService,
      dagger.internal.Provider<TimeRangeProvider> provideTimeRangeProvider,
      dagger.internal.Provider<LocationArchive> provideLocationArchive,
      dagger.internal.Provider<ZipDocumentReader> provideZipDocumentReader,
      dagger.internal.Provider<FusedWakeupHelper> provideFusedWakeupHelper,
      dagger.internal.Provider<ContextBinder> provideContextBinder,
      dagger.internal.Provider<IspFetcher> provideIspFetcher,
      dagger.internal.Provider<InVehicleRateProvider> provideInVehicleRateProvider,
      dagger.internal.Provider<UserSnapshot> provideUserSnapshot,
      dagger.internal.Provider<CancelHandler> provideCancelHandler,
      dagger.internal.Provider<LocationArchive> provideLocationArchive2,
      dagger.internal.Provider<JedAITimeline> provideJedAITimeline,
      dagger.internal.Provider<TimelineView> provideTimelineView,
      dagger.internal.Provider<JedAISchedule> provideJedAISchedule,
      dagger.internal.Provider<SdkConfigCompanion> provideSdkConfigCompanion,
      dagger.internal.Provider<ResultChecker> provideResultChecker,
      dagger.internal.Provider<PersonalPoiManager> providePoiManager,
      dagger.internal.Provider<LocationArchive> provideLocationArchive3,
      dagger.internal.Provider<LocationArchive> provideLocationArchive4,
      dagger.internal.Provider<FileCatalog> provideFileCatalog2,
      dagger.internal.Provider<SensorFileSource> provideSensorFileSource,
      dagger.internal.Provider<SessionCreator> provideSessionCreator,
      dagger.internal.Provider<SessionStopper> provideSessionStopper,
      dagger.internal.Provider<DebugEvent<List<LocationModel>>> provideLocationEvent,
      dagger.internal.Provider<DebugEvent<List<VisitModel>>> provideVisitEvent,
      dagger.internal.Provider<DebugEvent<List<ActivityModel>>> provideActivityEvent,
      dagger.internal.Provider<AlarmCompanion> provideAlarmCompanion,
      dagger.internal.Provider<OrientationListener> provideOrientationListener,
      dagger.internal.Provider<MenuRegistry> provideMenuRegistry,
      dagger.internal.Provider<CpuStatsProvider> provideCpuStatsProvider,
      dagger.internal.Provider<ConfigContextCreator> provideConfigContextCreator,
      dagger.internal.Provider<UriPermissionChecker> provideUriPermissionChecker,
      dagger.internal.Provider<UpdateChecker> provideUpdateChecker,
      dagger.internal.Provider<BaseContextProvider> provideBaseContextProvider,
      dagger.internal.Provider<RestrictionChecker> provideRestrictionChecker,
      dagger.internal.Provider<JedAIFeedbackCreator> provideFeedbackCreator,
      dagger.internal.Provider<FailureHandler> provideFailureHandler,
      dagger.internal.Provider<WeekendBeginCalendar> provideWeekendBeginCalendar,
      dagger.internal.Provider<DisplayProvider> provideDisplayProvider,
      dagger.internal.Provider<DebugEventCollector> provideDebugEventCollector,
      dagger.internal.Provider<PlayServicesChecker> providePlayServicesChecker,
      dagger.internal.Provider<WarningReporter> provideWarningReporter,
      dagger.internal.Provider<PlayStoreChecker> providePlayStoreChecker) {
    // The order of the assignments does not matter. Each parameter must land in the field with
    // exactly the same name, because get() reads the fields by name. The two FileCatalog fields
    // and the four LocationArchive fields would each accept a crossed assignment without a compile
    // error.
    this.provideContext = provideContext;
    this.provideTimerHandle = provideTimerHandle;
    this.provideFileCatalog = provideFileCatalog;
    this.provideLocationFlusher = provideLocationFlusher;
    this.provideAccuracyChecker = provideAccuracyChecker;
    this.providePoiConfig = providePoiConfig;
    this.provideActivityTransitionEvent = provideActivityTransitionEvent;
    this.provideCacheDirProvider = provideCacheDirProvider;
    this.provideCrashReportConfig = provideCrashReportConfig;
    this.provideDeviceProperties = provideDeviceProperties;
    this.provideHomeClusterData = provideHomeClusterData;
    this.provideClusterStorage = provideClusterStorage;
    this.provideClockSource = provideClockSource;
    this.provideWeekendEndCalendar = provideWeekendEndCalendar;
    this.provideSystemTime = provideSystemTime;
    this.provideDevTools = provideDevTools;
    this.provideLocationHistory = provideLocationHistory;
    this.provideRouteStore = provideRouteStore;
    this.provideStatsProvider = provideStatsProvider;
    this.provideGeofenceStore = provideGeofenceStore;
    this.provideNameResolver = provideNameResolver;
    this.providePointCollector = providePointCollector;
    this.providePolygonBuilder = providePolygonBuilder;
    this.provideMetaDataGenerator = provideMetaDataGenerator;
    this.provideDatabaseApi = provideDatabaseApi;
    this.provideDatabaseHelper = provideDatabaseHelper;
    this.provideForegroundServiceManager = provideForegroundServiceManager;
    this.provideDurationProvider = provideDurationProvider;
    this.provideReportIdCreator = provideReportIdCreator;
    this.provideTripQueryService = provideTripQueryService;
    this.provideTimeRangeProvider = provideTimeRangeProvider;
    this.provideLocationArchive = provideLocationArchive;
    this.provideZipDocumentReader = provideZipDocumentReader;
    this.provideFusedWakeupHelper = provideFusedWakeupHelper;
    this.provideContextBinder = provideContextBinder;
    this.provideIspFetcher = provideIspFetcher;
    this.provideInVehicleRateProvider = provideInVehicleRateProvider;
    this.provideUserSnapshot = provideUserSnapshot;
    this.provideCancelHandler = provideCancelHandler;
    this.provideLocationArchive2 = provideLocationArchive2;
    this.provideJedAITimeline = provideJedAITimeline;
    this.provideTimelineView = provideTimelineView;
    this.provideJedAISchedule = provideJedAISchedule;
    this.provideSdkConfigCompanion = provideSdkConfigCompanion;
    this.provideResultChecker = provideResultChecker;
    this.providePoiManager = providePoiManager;
    this.provideLocationArchive3 = provideLocationArchive3;
    this.provideLocationArchive4 = provideLocationArchive4;
    this.provideFileCatalog2 = provideFileCatalog2;
    this.provideSensorFileSource = provideSensorFileSource;
    this.provideSessionCreator = provideSessionCreator;
    this.provideSessionStopper = provideSessionStopper;
    this.provideLocationEvent = provideLocationEvent;
    this.provideVisitEvent = provideVisitEvent;
    this.provideActivityEvent = provideActivityEvent;
    this.provideAlarmCompanion = provideAlarmCompanion;
    this.provideOrientationListener = provideOrientationListener;
    this.provideMenuRegistry = provideMenuRegistry;
    this.provideCpuStatsProvider = provideCpuStatsProvider;
    this.provideConfigContextCreator = provideConfigContextCreator;
    this.provideUriPermissionChecker = provideUriPermissionChecker;
    this.provideUpdateChecker = provideUpdateChecker;
    this.provideBaseContextProvider = provideBaseContextProvider;
    this.provideRestrictionChecker = provideRestrictionChecker;
    this.provideFeedbackCreator = provideFeedbackCreator;
    this.provideFailureHandler = provideFailureHandler;
    this.provideWeekendBeginCalendar = provideWeekendBeginCalendar;
    this.provideDisplayProvider = provideDisplayProvider;
    this.provideDebugEventCollector = provideDebugEventCollector;
    this.providePlayServicesChecker = providePlayServicesChecker;
    this.provideWarningReporter = provideWarningReporter;
    this.providePlayStoreChecker = providePlayStoreChecker;
  }

  /**
   * Static entry point that takes all 72 providers positionally, in the same order as the private
   * constructor, and returns a new factory. Because several parameters share a type, a caller
   * passing arguments in the wrong order compiles whenever only same-typed providers are swapped.
   * For example, exchanging the 32nd and 40th arguments, both LocationArchive providers, silently
   * exchanges SessionService arguments 31 and 39.
   */
  public static SessionServiceFactory create(dagger.internal.Provider<Context> provideContext,
      dagger.internal.Provider<TimerHandle> provideTimerHandle,
      dagger.internal.Provider<FileCatalog> provideFileCatalog,
      dagger.internal.Provider<LocationFlusher> provideLocationFlusher,
      dagger.internal.Provider<AccuracyChecker> provideAccuracyChecker,
      dagger.internal.Provider<PoiConfig> providePoiConfig,
      dagger.internal.Provider<ActivityTransitionEvent> provideActivityTransitionEvent,
      dagger.internal.Provider<CacheDirProvider> provideCacheDirProvider,
      dagger.internal.Provider<CrashReportConfig> provideCrashReportConfig,
      dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> provideDeviceProperties,
      dagger.internal.Provider<HomeClusterData> provideHomeClusterData,
      dagger.internal.Provider<ClusterStorage> provideClusterStorage,
      dagger.internal.Provider<ClockSource> provideClockSource,
      dagger.internal.Provider<WeekendEndCalendar> provideWeekendEndCalendar,
      dagger.internal.Provider<SystemTime> provideSystemTime,
      dagger.internal.Provider<DevTools> provideDevTools,
      dagger.internal.Provider<LocationHistory> provideLocationHistory,
      dagger.internal.Provider<RouteStore> provideRouteStore,
      dagger.internal.Provider<StatsProvider> provideStatsProvider,
      dagger.internal.Provider<GeofenceStore> provideGeofenceStore,
      dagger.internal.Provider<NameResolver> provideNameResolver,
      dagger.internal.Provider<PointCollector> providePointCollector,
      dagger.internal.Provider<PolygonBuilder> providePolygonBuilder,
      dagger.internal.Provider<MetaDataGenerator> provideMetaDataGenerator,
      dagger.internal.Provider<DatabaseApi> provideDatabaseApi,
      dagger.internal.Provider<DatabaseHelper> provideDatabaseHelper,
      dagger.internal.Provider<ForegroundServiceManager> provideForegroundServiceManager,
      dagger.internal.Provider<DurationProvider> provideDurationProvider,
      dagger.internal.Provider<ReportIDCreator> provideReportIdCreator,
      dagger.internal.Provider<TripQueryService> provideTripQueryService,
      dagger.internal.Provider<TimeRangeProvider> provideTimeRangeProvider,
      dagger.internal.Provider<LocationArchive> provideLocationArchive,
      dagger.internal.Provider<ZipDocumentReader> provideZipDocumentReader,
      dagger.internal.Provider<FusedWakeupHelper> provideFusedWakeupHelper,
      dagger.internal.Provider<ContextBinder> provideContextBinder,
      dagger.internal.Provider<IspFetcher> provideIspFetcher,
      dagger.internal.Provider<InVehicleRateProvider> provideInVehicleRateProvider,
      dagger.internal.Provider<UserSnapshot> provideUserSnapshot,
      dagger.internal.Provider<CancelHandler> provideCancelHandler,
      dagger.internal.Provider<LocationArchive> provideLocationArchive2,
      dagger.internal.Provider<JedAITimeline> provideJedAITimeline,
      dagger.internal.Provider<TimelineView> provideTimelineView,
      dagger.internal.Provider<JedAISchedule> provideJedAISchedule,
      dagger.internal.Provider<SdkConfigCompanion> provideSdkConfigCompanion,
      dagger.internal.Provider<ResultChecker> provideResultChecker,
      dagger.internal.Provider<PersonalPoiManager> providePoiManager,
      dagger.internal.Provider<LocationArchive> provideLocationArchive3,
      dagger.internal.Provider<LocationArchive> provideLocationArchive4,
      dagger.internal.Provider<FileCatalog> provideFileCatalog2,
      dagger.internal.Provider<SensorFileSource> provideSensorFileSource,
      dagger.internal.Provider<SessionCreator> provideSessionCreator,
      dagger.internal.Provider<SessionStopper> provideSessionStopper,
      dagger.internal.Provider<DebugEvent<List<LocationModel>>> provideLocationEvent,
      dagger.internal.Provider<DebugEvent<List<VisitModel>>> provideVisitEvent,
      dagger.internal.Provider<DebugEvent<List<ActivityModel>>> provideActivityEvent,
      dagger.internal.Provider<AlarmCompanion> provideAlarmCompanion,
      dagger.internal.Provider<OrientationListener> provideOrientationListener,
      dagger.internal.Provider<MenuRegistry> provideMenuRegistry,
      dagger.internal.Provider<CpuStatsProvider> provideCpuStatsProvider,
      dagger.internal.Provider<ConfigContextCreator> provideConfigContextCreator,
      dagger.internal.Provider<UriPermissionChecker> provideUriPermissionChecker,
      dagger.internal.Provider<UpdateChecker> provideUpdateChecker,
      dagger.internal.Provider<BaseContextProvider> provideBaseContextProvider,
      dagger.internal.Provider<RestrictionChecker> provideRestrictionChecker,
      dagger.internal.Provider<JedAIFeedbackCreator> provideFeedbackCreator,
      dagger.internal.Provider<FailureHandler> provideFailureHandler,
      dagger.internal.Provider<WeekendBeginCalendar> provideWeekendBeginCalendar,
      dagger.internal.Provider<DisplayProvider> provideDisplayProvider,
      dagger.internal.Provider<DebugEventCollector> provideDebugEventCollector,
      dagger.internal.Provider<PlayServicesChecker> providePlayServicesChecker,
      dagger.internal.Provider<WarningReporter> provideWarningReporter,
      dagger.internal.Provider<PlayStoreChecker> providePlayStoreChecker) {
    // Forwards every parameter unchanged and in the same order. Keeping this call and the
    // constructor signature aligned is what lets a parameter name in create() mean the same
    // binding as the field of that name.
    return new SessionServiceFactory(provideContext, provideTimerHandle, provideFileCatalog, provideLocationFlusher,
        provideAccuracyChecker, providePoiConfig, provideActivityTransitionEvent, provideCacheDirProvider,
        provideCrashReportConfig, provideDeviceProperties, provideHomeClusterData, provideClusterStorage,
        provideClockSource, provideWeekendEndCalendar, provideSystemTime, provideDevTools, provideLocationHistory,
        provideRouteStore, provideStatsProvider, provideGeofenceStore, provideNameResolver, providePointCollector,
        providePolygonBuilder, provideMetaDataGenerator, provideDatabaseApi, provideDatabaseHelper,
        provideForegroundServiceManager, provideDurationProvider, provideReportIdCreator, provideTripQueryService,
        provideTimeRangeProvider, provideLocationArchive, provideZipDocumentReader, provideFusedWakeupHelper,
        provideContextBinder, provideIspFetcher, provideInVehicleRateProvider, provideUserSnapshot,
        provideCancelHandler, provideLocationArchive2, provideJedAITimeline, provideTimelineView,
        provideJedAISchedule, provideSdkConfigCompanion, provideResultChecker, providePoiManager,
        provideLocationArchive3, provideLocationArchive4, provideFileCatalog2, provideSensorFileSource,
        provideSessionCreator, provideSessionStopper, provideLocationEvent, provideVisitEvent, provideActivityEvent,
        provideAlarmCompanion, provideOrientationListener, provideMenuRegistry, provideCpuStatsProvider,
        provideConfigContextCreator, provideUriPermissionChecker, provideUpdateChecker, provideBaseContextProvider,
        provideRestrictionChecker, provideFeedbackCreator, provideFailureHandler, provideWeekendBeginCalendar,
        provideDisplayProvider, provideDebugEventCollector, providePlayServicesChecker, provideWarningReporter,
        providePlayStoreChecker);
  }

  /**
   * Resolves each provider exactly once per call, strictly in constructor-parameter order, then
   * constructs a new SessionService from the resolved values. Nothing is cached in this class. Two
   * get() calls invoke every provider twice and return two different SessionService objects;
   * whether the dependencies inside them are shared depends only on what each provider returns.
   */
  @Override
  public final Object get() {
    // Providers are called one at a time, top to bottom. If one throws, the exception propagates
    // out of get() and no SessionService is built, but the providers above it have already been
    // called. With a context provider that throws, for example, nothing below this line runs at
    // all.
    Context context = this.provideContext.get();
    // Each resolved value goes into a local variable instead of being inlined into the constructor
    // call. This fixes the order in which providers run to the order of these statements,
    // independent of the order of the SessionService arguments.
    TimerHandle timerHandle = this.provideTimerHandle.get();
    // Resolved but not passed to the service.
    this.provideFileCatalog.get();
    // From here on, the resolved values are passed to SessionService in the same relative order in
    // which they are resolved. Only the three providers discarded below break the correspondence
    // between the order of calls and the argument positions.
    LocationFlusher locationFlusher = this.provideLocationFlusher.get();
    AccuracyChecker accuracyChecker = this.provideAccuracyChecker.get();
    PoiConfig poiConfig = this.providePoiConfig.get();
    ActivityTransitionEvent activityTransitionEvent = this.provideActivityTransitionEvent.get();
    CacheDirProvider cacheDirProvider = this.provideCacheDirProvider.get();
    CrashReportConfig crashReportConfig = this.provideCrashReportConfig.get();
    com.fenronor.jedai.core.common.DeviceProperties deviceProperties = this.provideDeviceProperties.get();
    HomeClusterData homeClusterData = this.provideHomeClusterData.get();
    ClusterStorage clusterStorage = this.provideClusterStorage.get();
    ClockSource clockSource = this.provideClockSource.get();
    WeekendEndCalendar weekendEndCalendar = this.provideWeekendEndCalendar.get();
    // SystemTime is resolved two statements after ClockSource, and the two are passed to
    // SessionService in that same relative order, as arguments 12 and 14.
    SystemTime systemTime = this.provideSystemTime.get();
    DevTools devTools = this.provideDevTools.get();
    LocationHistory locationHistory = this.provideLocationHistory.get();
    RouteStore routeStore = this.provideRouteStore.get();
    StatsProvider statsProvider = this.provideStatsProvider.get();
    GeofenceStore geofenceStore = this.provideGeofenceStore.get();
    NameResolver nameResolver = this.provideNameResolver.get();
    PointCollector pointCollector = this.providePointCollector.get();
    PolygonBuilder polygonBuilder = this.providePolygonBuilder.get();
    MetaDataGenerator metaDataGenerator = this.provideMetaDataGenerator.get();
    DatabaseApi databaseApi = this.provideDatabaseApi.get();
    DatabaseHelper databaseHelper = this.provideDatabaseHelper.get();
    ForegroundServiceManager foregroundServiceManager = this.provideForegroundServiceManager.get();
    DurationProvider durationProvider = this.provideDurationProvider.get();
    ReportIDCreator reportIdCreator = this.provideReportIdCreator.get();
    TripQueryService tripQueryService = this.provideTripQueryService.get();
    TimeRangeProvider timeRangeProvider = this.provideTimeRangeProvider.get();
    // The first of four LocationArchive values resolved in this method. Each local keeps the
    // suffix of its field, so the mapping to SessionService arguments 31, 39, 45 and 46 can be
    // checked by name.
    LocationArchive locationArchive = this.provideLocationArchive.get();
    ZipDocumentReader zipDocumentReader = this.provideZipDocumentReader.get();
    FusedWakeupHelper fusedWakeupHelper = this.provideFusedWakeupHelper.get();
    ContextBinder contextBinder = this.provideContextBinder.get();
    IspFetcher ispFetcher = this.provideIspFetcher.get();
    InVehicleRateProvider inVehicleRateProvider = this.provideInVehicleRateProvider.get();
    UserSnapshot userSnapshot = this.provideUserSnapshot.get();
    CancelHandler cancelHandler = this.provideCancelHandler.get();
    // Second LocationArchive value, passed as SessionService argument 39, directly after the
    // cancel handler.
    LocationArchive locationArchive2 = this.provideLocationArchive2.get();
    JedAITimeline jedAITimeline = this.provideJedAITimeline.get();
    TimelineView timelineView = this.provideTimelineView.get();
    JedAISchedule jedAISchedule = this.provideJedAISchedule.get();
    SdkConfigCompanion sdkConfigCompanion = this.provideSdkConfigCompanion.get();
    this.provideResultChecker.get();
    PersonalPoiManager personalPoiManager = this.providePoiManager.get();
    // Third and fourth LocationArchive values are resolved back to back. They are passed to
    // SessionService in the same order, as arguments 45 and 46, directly after the POI manager.
    LocationArchive locationArchive3 = this.provideLocationArchive3.get();
    LocationArchive locationArchive4 = this.provideLocationArchive4.get();
    this.provideFileCatalog2.get();
    this.provideSensorFileSource.get();
    // Session creation and stopping dependencies are resolved in sequence and passed as adjacent
    // SessionService arguments 47 and 48.
    SessionCreator sessionCreator = this.provideSessionCreator.get();
    SessionStopper sessionStopper = this.provideSessionStopper.get();
    // The three DebugEvent values are resolved in the order location, visit, activity. They are
    // passed to SessionService as arguments 49 to 51 in that same order; their differing list
    // element types let the compiler verify the pairing.
    DebugEvent<List<LocationModel>> locationEvent = this.provideLocationEvent.get();
    DebugEvent<List<VisitModel>> visitEvent = this.provideVisitEvent.get();
    DebugEvent<List<ActivityModel>> activityEvent = this.provideActivityEvent.get();
    // Everything from here to the end of the method is passed to SessionService in resolution
    // order, as arguments 52 through 68.
    AlarmCompanion alarmCompanion = this.provideAlarmCompanion.get();
    OrientationListener orientationListener = this.provideOrientationListener.get();
    MenuRegistry menuRegistry = this.provideMenuRegistry.get();
    CpuStatsProvider cpuStatsProvider = this.provideCpuStatsProvider.get();
    ConfigContextCreator configContextCreator = this.provideConfigContextCreator.get();
    UriPermissionChecker uriPermissionChecker = this.provideUriPermissionChecker.get();
    UpdateChecker updateChecker = this.provideUpdateChecker.get();
    BaseContextProvider baseContextProvider = this.provideBaseContextProvider.get();
    RestrictionChecker restrictionChecker = this.provideRestrictionChecker.get();
    JedAIFeedbackCreator feedbackCreator = this.provideFeedbackCreator.get();
    FailureHandler failureHandler = this.provideFailureHandler.get();
    WeekendBeginCalendar weekendBeginCalendar = this.provideWeekendBeginCalendar.get();
    DisplayProvider displayProvider = this.provideDisplayProvider.get();
    // DebugEventCollector is a different type from the three DebugEvent values above. It is passed
    // separately, as SessionService argument 65.
    DebugEventCollector debugEventCollector = this.provideDebugEventCollector.get();
    PlayServicesChecker playServicesChecker = this.providePlayServicesChecker.get();
    WarningReporter warningReporter = this.provideWarningReporter.get();
    PlayStoreChecker playStoreChecker = this.providePlayStoreChecker.get();
    // Constructs the service from the 68 resolved values. A new instance is produced on every call
    // and returned as Object, as the raw Factory interface requires. Adding or removing a
    // SessionService dependency means editing this argument list, the matching local above, the
    // field, and both parameter lists, or the code either fails to compile or, for same-typed
    // dependencies, wires the wrong object.
    return new SessionService(context, timerHandle, locationFlusher, accuracyChecker, poiConfig,
        activityTransitionEvent, cacheDirProvider, crashReportConfig, deviceProperties, homeClusterData,
        clusterStorage, clockSource, weekendEndCalendar, systemTime, devTools, locationHistory, routeStore,
        statsProvider, geofenceStore, nameResolver, pointCollector, polygonBuilder, metaDataGenerator, databaseApi,
        databaseHelper, foregroundServiceManager, durationProvider, reportIdCreator, tripQueryService,
        timeRangeProvider, locationArchive, zipDocumentReader, fusedWakeupHelper, contextBinder, ispFetcher,
        inVehicleRateProvider, userSnapshot, cancelHandler, locationArchive2, jedAITimeline, timelineView,
        jedAISchedule, sdkConfigCompanion, personalPoiManager, locationArchive3, locationArchive4, sessionCreator,
        sessionStopper, locationEvent, visitEvent, activityEvent, alarmCompanion, orientationListener, menuRegistry,
        cpuStatsProvider, configContextCreator, uriPermissionChecker, updateChecker, baseContextProvider,
        restrictionChecker, feedbackCreator, failureHandler, weekendBeginCalendar, displayProvider,
        debugEventCollector, playServicesChecker, warningReporter, playStoreChecker);
  }
}
