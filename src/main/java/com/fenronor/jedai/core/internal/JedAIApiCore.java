package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.common.ApplicationEventListener;
import com.fenronor.jedai.common.DevTools;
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
import com.fenronor.jedai.common.stats.MetricsType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * The SDK core as JedAI and JedAIApiWrapperThreadSafe drive it: lifecycle, stats, places, reports,
 * push and debug hooks. The component builds it (JedAIApiCore_Factory) and the wrapper calls it on
 * the JedAI thread only.
 */
public interface JedAIApiCore {
    void start();

    void stop(boolean clean);

    String getVersion();

    /** Injector for the core's Android components (receivers, services). */
    ServiceComponent getInjector();

    WakeupScheduler getWakeupScheduler();

    /** Source the location fixes are fed to; null while location collection is off. */
    @Nullable
    AccumulatingSensorSource getSensorSource();

    @NonNull
    JedAISDKLocalConfig getLocalConfig();

    JedAISDKConfig getRemoteConfig();

    void updateSignalControlAccess(@NonNull ControlAccess controlAccess);

    void configurePoi(@NonNull List<? extends PoiProviderConfig> configs);

    // Stats
    List<String> getAllStats();

    Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type statName, TimeRange timeRange, long timeFrameMillis);

    Map<String, Stats> getAllStatsWithIndexes(@NonNull String type, TimeRange timeRange, long timeFrameMillis);

    Stats getStats(@NonNull Stats.Type type, String key, String subKey, TimeRange timeRange, long timeFrameMillis);

    Stats getStats(@NonNull String type, String key, String subKey, TimeRange timeRange, long timeFrameMillis);

    void storeStats(@NonNull Stats stats);

    void deleteStat(@NonNull String name);

    void setStats(@NonNull Stats.Type type, Integer value, String category, String subCategory);

    void setStats(@NonNull Stats.Type type, String value, String category, String subCategory);

    void setStats(@NonNull Stats.Type type, Double value, String category, String subCategory);

    void setUserDefinedIntegerStats(@NonNull String metricName, @NonNull Integer value, String category, String subCategory, TimeRange timeRange);

    void setUserDefinedStringStats(@NonNull String metricName, @NonNull String value, String category, String subCategory, TimeRange timeRange);

    void setUserDefinedDecimalStats(@NonNull String metricName, @NonNull Double value, String category, String subCategory, TimeRange timeRange);

    void registerExtendedMetric(@NonNull String metricName, @NonNull MetricsType metricsType, StatsCalculator statsCalculator, Long interval);

    void forceStatsUpdate();

    void aggregate();

    void resetAggregations();

    void setCustomMetrics(List<String> metrics);

    List<String> getCustomMetrics();

    Boolean isUseMSTag();

    List<JedAICapability> getJedAICapabilities();

    void setMicrosegmentsSnapshotReportHandler(MicrosegmentsSnapshotReportHandler handler);

    void requestMicrosegmentsSnapshotReport();

    void requestEncodedEnrichment();

    Map<String, VariantValue> exportMicrosegmentsSnapshot(@NonNull List<String> metrics);

    <T extends JedAiSerializable<T>> List<JedAiCollection<T>> dataCollectionFindAll(@NonNull String type, @NonNull Class<T> clazz);

    // Places, activity, locations, trips
    Poi getHome();

    Poi getPrimaryOffice();

    boolean deletePersonalPoiWithId(@NonNull String id);

    /** Metres from the home place, or a negative value when no home is known. */
    double getDistanceFromHome();

    Activity getCurrentActivity();

    Activity getActivityById(long id);

    void onLocationChanged(@NonNull Location location);

    Location getLocationFromId(long id);

    Location getLocationById(long id);

    JedAITimeline getJedAITimeline();

    List<TripModel> getTripsByRange(long startTimestamp, long endTimestamp);

    void forceTransportationTypesRecalculation(long from, long to);

    void forceFlightRecalculation(long from, long to);

    void forceClustering();

    void setInVehicleLocationRate(long rateSec, boolean highAccuracy);

    long getInVehicleLocationRate();

    void setBroadcastingConfig(long interval, int accuracy, boolean vibrateOnMove);

    void addPlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList);

    void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList);

    void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList, Boolean testMode);

    List<ApiException> getFenronorPoiResolveData();

    // Events, pages, push
    void enterPage(@NonNull String pageName);

    void exitPage();

    void postApplicationEvent(@NonNull ApplicationEvent event);

    void registerEvents(JedAIEventListener listener, EventConfig config);

    void registerEvents(ApplicationEventListener listener);

    void registerEvents(AppSessionEventListener listener);

    void onPushNotificationReceived(@NonNull Map<String, String> data);

    void subscribeToPushNotifications();

    void unsubscribeFromPushNotifications();

    void registerPnsListener(@NonNull PnsEventListener listener);

    void unregisterPnsListener(@NonNull PnsEventListener listener);

    void sendPnsRequest(String message, LinkGeneratorCallback callback);

    void generateUrl(List<String> audienceIds, int gcfBuckerRef, String initials, LinkGeneratorCallback callback);

    void setExternalUserId(String userId);

    // Reports and configuration
    ReportIDCreator getReportIDCreator();

    void addReportsInventory(@NonNull IScheduledReportsInventory reportsInventory);

    void scheduleReport(@NonNull String packName);

    void cancelReport(@NonNull String packName);

    void forceReportSend();

    void sendRealtimeReport(IReportFactory reportFactory);

    void addMandatoryReportsIds(Set<String> reportsIds);

    Integer getReportPercentage(String packName);

    String getDailyReportUrl();

    void writeReportMetaData(@NonNull JsonWriter writer) throws IOException;

    long getCampaignsSyncInterval();

    String getDeepMsConfig();

    String forceFetchIsp();

    String fetchIsp(boolean forceFetch);

    void forceConfigUpdate();

    void addConfigListener(ConfigListener listener);

    void removeConfigListener(ConfigListener listener);

    boolean addSdkStateChangeListener(SdkStateChangedListener listener);

    boolean removeSdkStateChangeListener(SdkStateChangedListener listener);

    void setInternal(@NonNull Function0<String> internalLogUrl);

    void setInternal(@NonNull Map<String, Object> params);

    // Timers, watchdog, playback, debug
    void registerTimerListener(TimerListener listener, long intervalMillis);

    void unregisterTimerListener(TimerListener listener);

    void handleWatchdogAlarm();

    void scheduleWatchdogAlarm();

    void startPlayback(PlaybackStateListener stateListener);

    void onStartIntervalDebugEvent(String code);

    void onCountableDebugEvent(String code);

    void onEndIntervalDebugEvent(String code);

    void simulateHandledException();

    DevTools getDevTools();
}
