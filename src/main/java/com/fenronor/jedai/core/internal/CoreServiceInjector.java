package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;
import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.config.ExternalPolicy;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.jema.internal.MetaDataGeneratorProvider;
import org.jetbrains.annotations.NotNull;

/**
 * The core's injector for its Android components (ServiceComponent): it injects the activity-transition
 * receiver with the transition manager whose events become stored activities. The service graph's other
 * entry points have no implementation in the core and throw IllegalStateException naming the entry point.
 */
final class CoreServiceInjector implements ServiceComponent {
    private final ActivityUpdatesManager activityUpdates;

    CoreServiceInjector(ActivityUpdatesManager activityUpdates) {
        this.activityUpdates = activityUpdates;
    }

    private static IllegalStateException missing(String entry) {
        return new IllegalStateException("Service graph: no implementation of " + entry + " in the core");
    }

    @Override
    public void inject(@NotNull com.fenronor.jedai.core.service.broadcast.TransitionBroadcastReceiver receiver) {
        receiver.transitionManager = activityUpdates.getTransitionManager();
    }

    @Override public com.fenronor.jedai.core.common.SystemTime getSystemTime() { throw missing("getSystemTime"); }
    @Override public CalendarWeekendEnd getCalendarWeekendEnd() { throw missing("getCalendarWeekendEnd"); }
    @Override public AlarmWakeupCompanion getAlarmWakeupCompanion() { throw missing("getAlarmWakeupCompanion"); }
    @Override public SelfStopper getSelfStopper() { throw missing("getSelfStopper"); }
    @Override public com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator getFeedbackCreator() { throw missing("getFeedbackCreator"); }
    @Override public ByteArrayPathCopier getByteArrayPathCopier() { throw missing("getByteArrayPathCopier"); }
    @Override public BaseContextProvider getBaseContextProvider() { throw missing("getBaseContextProvider"); }
    @Override public FenronorDefaultConfigCompanion getSdkConfigCompanion() { throw missing("getSdkConfigCompanion"); }
    @Override public LocationHistory getLocationHistory() { throw missing("getLocationHistory"); }
    @Override public GeohashStore getGeohashStore() { throw missing("getGeohashStore"); }
    @Override public AllStats getStatsPayload() { throw missing("getStatsPayload"); }
    @Override public IspFetcher getIspFetcher() { throw missing("getIspFetcher"); }
    @Override public DatabaseApi getDatabaseApi() { throw missing("getDatabaseApi"); }
    @Override public NameStore getNameStore() { throw missing("getNameStore"); }
    @Override public WarningReporter getWarning() { throw missing("getWarning"); }
    @Override public PolygonStore getPolygonStore() { throw missing("getPolygonStore"); }
    @Override public ConnectionPreparer getConnectionPreparer() { throw missing("getConnectionPreparer"); }
    @Override public com.fenronor.jedai.core.network.FenronorNetworkCallFactory getNetworkCallFactory() { throw missing("getNetworkCallFactory"); }
    @Override public CacheDirProvider getCacheDirProvider() { throw missing("getCacheDirProvider"); }
    @Override public GeofenceLocationListener getGeofenceLocationListener() { throw missing("getGeofenceLocationListener"); }
    @Override public InVehicleLocationRate getInVehicleLocationRate() { throw missing("getInVehicleLocationRate"); }
    @Override public com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory getSharedPreferencesFactory() { throw missing("getSharedPreferencesFactory"); }
    @Override public ConfigurationContextCreator getConfigurationContextCreator() { throw missing("getConfigurationContextCreator"); }
    @Override public PersonalPoiManager getPersonalPoiManager() { throw missing("getPersonalPoiManager"); }
    @Override public InstanceCreator getInstanceCreator() { throw missing("getInstanceCreator"); }
    @Override public Updater getUpdater() { throw missing("getUpdater"); }
    @Override public kotlinx.coroutines.android.HandlerDispatcher getCoroutineDispatcher() { throw missing("getCoroutineDispatcher"); }
    @Override public ActivityTransitionEvent getDefaultEvent() { throw missing("getDefaultEvent"); }
    @Override public GeohashProvider getGeohashProvider() { throw missing("getGeohashProvider"); }
    @Override public TimeRanges getTimeRangeList() { throw missing("getTimeRangeList"); }
    @Override public IdProvider getIdProvider() { throw missing("getIdProvider"); }
    @Override public HomeClusterData getHomeClusters() { throw missing("getHomeClusters"); }
    @Override public LatitudeSource getLatitudeSource() { throw missing("getLatitudeSource"); }
    @Override public com.fenronor.jedai.core.service.JedAITask getJedAITask() { throw missing("getJedAITask"); }
    @Override public BatteryModeStateReceiver getBatteryModeReceiver() { throw missing("getBatteryModeReceiver"); }
    @Override public NameBytesSource getNameBytesSource() { throw missing("getNameBytesSource"); }
    @Override public FailureHandler getFailureHandler() { throw missing("getFailureHandler"); }
    @Override public SdkStateListener getSdkStateListener() { throw missing("getSdkStateListener"); }
    @Override public FileLister getFileList() { throw missing("getFileList"); }
    @Override public UriPermissionChecker getPermissionChecker() { throw missing("getPermissionChecker"); }
    @Override public com.fenronor.jedai.core.common.CpuStatsProvider getCpuStatsProvider() { throw missing("getCpuStatsProvider"); }
    @Override public PlayStoreUpdateState getPlayStoreUpdateState() { throw missing("getPlayStoreUpdateState"); }
    @Override public FusedWakeupCompanion getFusedWakeupCompanion() { throw missing("getFusedWakeupCompanion"); }
    @Override public com.fenronor.jedai.core.common.JedAIUrlFactory getJedAIUrlFactory() { throw missing("getJedAIUrlFactory"); }
    @Override public SizeSource getSizeSource() { throw missing("getSizeSource"); }
    @Override public LocationFlusher getLocationFlusher() { throw missing("getLocationFlusher"); }
    @Override public LocationHistory getLocationHistoryData() { throw missing("getLocationHistoryData"); }
    @Override public JedAITimeline getTimeline() { throw missing("getTimeline"); }
    @Override public TypeBytesHolder getTypeBytesHolder() { throw missing("getTypeBytesHolder"); }
    @Override public PolygonChecker getPolygonChecker() { throw missing("getPolygonChecker"); }
    @Override public PointsCleaner getPointsCleaner() { throw missing("getPointsCleaner"); }
    @Override public ResultHolder getResultHolder() { throw missing("getResultHolder"); }
    @Override public com.fenronor.jedai.core.reporter.ReportIDCreator getReportIdCreator() { throw missing("getReportIdCreator"); }
    @Override public OrientationListener getOrientationListener() { throw missing("getOrientationListener"); }
    @Override public ClusterProvider getClusterProvider() { throw missing("getClusterProvider"); }
    @Override public com.fenronor.jedai.core.debug_report.DebugEventCollector getDebugEventCollector() { throw missing("getDebugEventCollector"); }
    @Override public JedAISchedule getJedAISchedule() { throw missing("getJedAISchedule"); }
    @Override public kotlinx.coroutines.android.HandlerDispatcher getIdDispatcher() { throw missing("getIdDispatcher"); }
    @Override public LocationHistory getLocationHistoryName() { throw missing("getLocationHistoryName"); }
    @Override public SensorFiles getSensorFiles() { throw missing("getSensorFiles"); }
    @Override public LocationHistory getLocationHistoryGeohash() { throw missing("getLocationHistoryGeohash"); }
    @Override public com.fenronor.jedai.core.repository.location.LocationHistory getRepositoryLocationHistory() { throw missing("getRepositoryLocationHistory"); }
    @Override public DurationMillis getDurationMillis() { throw missing("getDurationMillis"); }
    @Override public DevTools getDevTools() { throw missing("getDevTools"); }
    @Override public MetaDataGeneratorProvider getMetaDataGeneratorProvider() { throw missing("getMetaDataGeneratorProvider"); }
    @Override public com.fenronor.jedai.core.service.ForegroundServiceManager getForegroundServiceManager() { throw missing("getForegroundServiceManager"); }
    @Override public EuHolder getEuHolder() { throw missing("getEuHolder"); }
    @Override public NameSetter getNameSetter() { throw missing("getNameSetter"); }
    @Override public RestrictedState getRestrictedState() { throw missing("getRestrictedState"); }
    @Override public PolygonWriter getPolygonWriter() { throw missing("getPolygonWriter"); }
    @Override public com.fenronor.jedai.core.storage.database.DatabaseHelper getDatabaseHelper() { throw missing("getDatabaseHelper"); }
    @Override public GoogleLocationAccuracyState getGoogleAccuracyState() { throw missing("getGoogleAccuracyState"); }
    @Override public CanceledHandler getCanceledHandler() { throw missing("getCanceledHandler"); }
    @Override public PlacePolygon getPlacePolygon() { throw missing("getPlacePolygon"); }
    @Override public ContextMenuUnregistrar getContextMenuUnregistrar() { throw missing("getContextMenuUnregistrar"); }
    @Override public com.fenronor.jedai.core.common.DeviceProperties getDeviceProperties() { throw missing("getDeviceProperties"); }
}
