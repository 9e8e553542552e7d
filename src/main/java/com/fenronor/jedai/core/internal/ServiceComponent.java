/*
 * Declares the dependency surface of the core service: each no-argument getter hands out one
 * dependency, from the clock and database access to geofence, polygon and location history parts,
 * and inject fills a broadcast receiver created elsewhere. The nested Builder collects the
 * context, handler and configuration inputs before build() returns the component. Return types and
 * parameters carry JetBrains @NotNull, marking that null is not expected on either side.
 */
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

public interface ServiceComponent {
    @NotNull
    com.fenronor.jedai.core.common.SystemTime getSystemTime();

    /**
     * Takes the TransitionBroadcastReceiver from the service.broadcast package, a different class
     * from the unqualified TransitionBroadcastReceiver that PreferencesFactory in this package
     * depends on.
     */
    void inject(@NotNull com.fenronor.jedai.core.service.broadcast.TransitionBroadcastReceiver receiver);

    /**
     * Same CalendarWeekendEnd type that WeekendBeginFactory feeds into SqliteWeekendBegin.
     */
    @NotNull
    CalendarWeekendEnd getCalendarWeekendEnd();

    @NotNull
    AlarmWakeupCompanion getAlarmWakeupCompanion();

    @NotNull
    SelfStopper getSelfStopper();

    @NotNull
    com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator getFeedbackCreator();

    @NotNull
    ByteArrayPathCopier getByteArrayPathCopier();

    @NotNull
    BaseContextProvider getBaseContextProvider();

    @NotNull
    FenronorDefaultConfigCompanion getSdkConfigCompanion();

    /**
     * LocationHistory from this package is returned by four getters: this one,
     * getLocationHistoryData, getLocationHistoryName and getLocationHistoryGeohash; each is a
     * separate method, so an implementation may bind each to its own instance.
     */
    @NotNull
    LocationHistory getLocationHistory();

    @NotNull
    GeohashStore getGeohashStore();

    @NotNull
    AllStats getStatsPayload();

    @NotNull
    IspFetcher getIspFetcher();

    @NotNull
    DatabaseApi getDatabaseApi();

    @NotNull
    NameStore getNameStore();

    @NotNull
    WarningReporter getWarning();

    @NotNull
    PolygonStore getPolygonStore();

    @NotNull
    ConnectionPreparer getConnectionPreparer();

    @NotNull
    com.fenronor.jedai.core.network.FenronorNetworkCallFactory getNetworkCallFactory();

    @NotNull
    CacheDirProvider getCacheDirProvider();

    /**
     * Returns the GeofenceLocationListener interface declared in this package, which is also a
     * JedAIGeofence.
     */
    @NotNull
    GeofenceLocationListener getGeofenceLocationListener();

    @NotNull
    InVehicleLocationRate getInVehicleLocationRate();

    @NotNull
    com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory getSharedPreferencesFactory();

    @NotNull
    ConfigurationContextCreator getConfigurationContextCreator();

    @NotNull
    PersonalPoiManager getPersonalPoiManager();

    @NotNull
    InstanceCreator getInstanceCreator();

    @NotNull
    Updater getUpdater();

    /**
     * One of two HandlerDispatcher getters, the other being getIdDispatcher; they are separate
     * bindings of one type, so swapping the calls changes which dispatcher receives the work.
     */
    @NotNull
    kotlinx.coroutines.android.HandlerDispatcher getCoroutineDispatcher();

    @NotNull
    ActivityTransitionEvent getDefaultEvent();

    @NotNull
    GeohashProvider getGeohashProvider();

    @NotNull
    TimeRanges getTimeRangeList();

    @NotNull
    IdProvider getIdProvider();

    @NotNull
    HomeClusterData getHomeClusters();

    @NotNull
    LatitudeSource getLatitudeSource();

    @NotNull
    com.fenronor.jedai.core.service.JedAITask getJedAITask();

    @NotNull
    BatteryModeStateReceiver getBatteryModeReceiver();

    @NotNull
    NameBytesSource getNameBytesSource();

    @NotNull
    FailureHandler getFailureHandler();

    @NotNull
    SdkStateListener getSdkStateListener();

    @NotNull
    FileLister getFileList();

    @NotNull
    UriPermissionChecker getPermissionChecker();

    @NotNull
    com.fenronor.jedai.core.common.CpuStatsProvider getCpuStatsProvider();

    @NotNull
    PlayStoreUpdateState getPlayStoreUpdateState();

    @NotNull
    FusedWakeupCompanion getFusedWakeupCompanion();

    @NotNull
    com.fenronor.jedai.core.common.JedAIUrlFactory getJedAIUrlFactory();

    @NotNull
    SizeSource getSizeSource();

    @NotNull
    LocationFlusher getLocationFlusher();

    @NotNull
    LocationHistory getLocationHistoryData();

    @NotNull
    JedAITimeline getTimeline();

    @NotNull
    TypeBytesHolder getTypeBytesHolder();

    @NotNull
    PolygonChecker getPolygonChecker();

    @NotNull
    PointsCleaner getPointsCleaner();

    @NotNull
    ResultHolder getResultHolder();

    @NotNull
    com.fenronor.jedai.core.reporter.ReportIDCreator getReportIdCreator();

    @NotNull
    OrientationListener getOrientationListener();

    @NotNull
    ClusterProvider getClusterProvider();

    /**
     * Same DebugEventCollector type that PreferencesFactory passes into each PreferencesHolder.
     */
    @NotNull
    com.fenronor.jedai.core.debug_report.DebugEventCollector getDebugEventCollector();

    @NotNull
    JedAISchedule getJedAISchedule();

    @NotNull
    kotlinx.coroutines.android.HandlerDispatcher getIdDispatcher();

    @NotNull
    LocationHistory getLocationHistoryName();

    @NotNull
    SensorFiles getSensorFiles();

    @NotNull
    LocationHistory getLocationHistoryGeohash();

    /**
     * Returns the repository.location LocationHistory, a different type from the same-named class
     * returned by getLocationHistory and its three siblings.
     */
    @NotNull
    com.fenronor.jedai.core.repository.location.LocationHistory getRepositoryLocationHistory();

    @NotNull
    DurationMillis getDurationMillis();

    @NotNull
    DevTools getDevTools();

    @NotNull
    MetaDataGeneratorProvider getMetaDataGeneratorProvider();

    @NotNull
    com.fenronor.jedai.core.service.ForegroundServiceManager getForegroundServiceManager();

    @NotNull
    EuHolder getEuHolder();

    @NotNull
    NameSetter getNameSetter();

    @NotNull
    RestrictedState getRestrictedState();

    @NotNull
    PolygonWriter getPolygonWriter();

    @NotNull
    com.fenronor.jedai.core.storage.database.DatabaseHelper getDatabaseHelper();

    @NotNull
    GoogleLocationAccuracyState getGoogleAccuracyState();

    @NotNull
    CanceledHandler getCanceledHandler();

    @NotNull
    PlacePolygon getPlacePolygon();

    @NotNull
    ContextMenuUnregistrar getContextMenuUnregistrar();

    /**
     * Same DeviceProperties type that VersionCheck reads its support flag from.
     */
    @NotNull
    com.fenronor.jedai.core.common.DeviceProperties getDeviceProperties();

    /**
     * Collects the component's inputs; each setter returns the Builder so calls can be chained,
     * and build() turns the collected values into a ServiceComponent.
     */
    interface Builder {
        @NotNull
        Builder context(@NotNull Context context);

        @NotNull
        ServiceComponent build();

        @NotNull
        Builder playbackConfig(@NotNull PlaybackConfig playbackConfig);

        /**
         * Takes the same JedAIUrlFactory type that getJedAIUrlFactory returns.
         */
        @NotNull
        Builder jedAIUrlFactory(@NotNull com.fenronor.jedai.core.common.JedAIUrlFactory jedAIUrlFactory);

        @NotNull
        Builder externalPolicy(@NotNull ExternalPolicy externalPolicy);

        @NotNull
        Builder resolveData(@NotNull FenronorPoiResolveData resolveData);

        @NotNull
        Builder handler(@NotNull Handler handler);

        @NotNull
        Builder sqliteWorkweekBegin(@NotNull SqliteWorkweekBegin sqliteWorkweekBegin);
    }
}
