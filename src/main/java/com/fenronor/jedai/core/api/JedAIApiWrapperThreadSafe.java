package com.fenronor.jedai.core.api;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.JsonWriter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.ApplicationEventListener;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAICapability;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.LinkGeneratorCallback;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.config.ExternalPolicy;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.common.pns.PnsEventListener;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.session.AppSessionEventListener;
import com.fenronor.jedai.common.stats.MetricsType;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.common.JedAIUrlFactory;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.internal.ActivityInVehicleEventFactory;
import com.fenronor.jedai.core.internal.ApiException;
import com.fenronor.jedai.core.internal.CoreDependencies;
import com.fenronor.jedai.core.internal.JedAIApiCore;
import com.fenronor.jedai.core.internal.ServiceComponent;
import com.fenronor.jedai.core.internal.StatsStore;
import com.fenronor.jedai.core.internal.WakeupScheduler;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import dagger.Lazy;

/**
 * Process-wide entry into the core. Every call runs on the single "JedAI" handler thread: directly
 * when already on it, otherwise posted (void calls) or posted and awaited (calls with a result), so
 * the core itself never sees two threads.
 */
@Keep
public final class JedAIApiWrapperThreadSafe implements JedAIApiInternal {
    private static final JedAIApiWrapperThreadSafe INSTANCE = new JedAIApiWrapperThreadSafe();
    private static volatile PlaybackConfig sPlaybackConfig = new PlaybackConfig(false);

    /** Set by the component's inject(); the core is built on first use. */
    public Lazy<JedAIApiCore> jedAIApiCore;
    public SystemTime systemTime;
    public Executor apiExecutor;
    public Lazy<StatsStore> statsStore;

    private final Handler jedAIHandler;
    private volatile Context context;
    private volatile JedAIApiComponent apiComponent;

    private JedAIApiWrapperThreadSafe() {
        HandlerThread thread = new HandlerThread("JedAI");
        thread.start();
        jedAIHandler = new Handler(thread.getLooper());
    }

    @NonNull
    public static JedAIApiWrapperThreadSafe getInstance() {
        return INSTANCE;
    }

    /** Playback (replayed data) settings for the graph built by the next {@link JedAI#setup}. */
    public static void setPlaybackConfig(@NonNull PlaybackConfig config) {
        sPlaybackConfig = config;
    }

    /** Whether this app runs a foreground service now, so SDK tasks may do their work immediately. */
    public static boolean hasForegroundNotification() {
        Context ctx = INSTANCE.context;
        if (ctx == null) return false;
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.foreground && ctx.getPackageName().equals(info.service.getPackageName())) return true;
        }
        return false;
    }

    /** Builds the core graph once; later calls keep the first graph. */
    synchronized void init(@NonNull Context context, @NonNull JedAIUrlFactory urlFactory, @NonNull ExternalPolicy policy) {
        if (apiComponent != null) return;
        this.context = context;
        CoreDependencies dependencies = CoreDependencies.create(context, jedAIHandler, urlFactory, policy, sPlaybackConfig);
        JedAIApiComponent component = new ActivityInVehicleEventFactory.Builder()
                .context(context)
                .handler(jedAIHandler)
                .coreDependencies(dependencies)
                .build();
        component.inject(this);
        apiComponent = component;
    }

    /** Throws IllegalStateException before {@link JedAI#setup}. */
    public void ensureInitialized() {
        if (apiComponent == null) throw new IllegalStateException("JedAI.setup was not called");
    }

    JedAIApiCore core() {
        ensureInitialized();
        return jedAIApiCore.get();
    }

    /** Runs a call without result on the JedAI thread; a posted call that fails is logged, the thread goes on. */
    void run(Runnable task) {
        if (Looper.myLooper() == jedAIHandler.getLooper()) task.run();
        else jedAIHandler.post(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                com.fenronor.jedai.core.logger.JedAILogger.getLogger(JedAIApiWrapperThreadSafe.class).error(e, "JedAI call failed");
            }
        });
    }

    <T> T call(Callable<T> task) {
        try {
            if (Looper.myLooper() == jedAIHandler.getLooper()) return task.call();
            FutureTask<T> future = new FutureTask<>(task);
            jedAIHandler.post(future);
            return future.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    public Handler getJedAIHandler() {
        return jedAIHandler;
    }

    public JedAIApiComponent getApiComponent() {
        return apiComponent;
    }

    /** Injector for Android components of the core; null before setup. */
    public ServiceComponent getInjector() {
        return apiComponent == null ? null : core().getInjector();
    }

    public void start() {
        run(() -> core().start());
    }

    public void stop(boolean clean) {
        run(() -> core().stop(clean));
    }

    public String getVersion() {
        return call(() -> core().getVersion());
    }

    public Poi getHome() {
        return call(() -> core().getHome());
    }

    /** Metres from the home place, or a negative value when no home is known. */
    public double getDistanceFromHome() {
        return call(() -> core().getDistanceFromHome());
    }

    public Activity getCurrentActivity() {
        return call(() -> core().getCurrentActivity());
    }

    /** The core's sensor side (holder of the location sensor source); null before setup. */
    public JedAIApiCore getSensorManager() {
        return apiComponent == null ? null : core();
    }

    public WakeupScheduler getWakeupScheduler() {
        return apiComponent == null ? null : core().getWakeupScheduler();
    }

    public void onLocationChanged(@NonNull Location location) {
        run(() -> core().onLocationChanged(location));
    }

    public void handleWatchdogAlarm() {
        run(() -> core().handleWatchdogAlarm());
    }

    public void scheduleWatchdogAlarm() {
        run(() -> core().scheduleWatchdogAlarm());
    }

    public String getDeepMsConfig() {
        return call(() -> core().getDeepMsConfig());
    }

    public void storeStats(@NonNull Stats stats) {
        run(() -> core().storeStats(stats));
    }

    public void setUserDefinedStringStats(@NonNull String metricName, @NonNull String value, String category, String subCategory) {
        setUserDefinedStringStats(metricName, value, category, subCategory, null);
    }

    public void setInVehicleLocationRate(long rateSec, boolean highAccuracy) {
        run(() -> core().setInVehicleLocationRate(rateSec, highAccuracy));
    }

    public void configureActiveMicrosegmentGroups(@NonNull Collection<MicrosegmentGroup> groups) {
        Set<MicrosegmentGroup> copy = new HashSet<>(groups);
        run(() -> core().getLocalConfig().setActiveMicrosegmentGroups(copy));
    }

    @Override
    public void configureActiveMicrosegmentsConsumer1(Collection<Stats.Type> types) {
        Set<Stats.Type> copy = new HashSet<>(types);
        run(() -> core().getLocalConfig().setActiveMicrosegmentsConsumer1(copy));
    }

    @Override
    public void registerTimerListener(TimerListener listener, long intervalMillis) {
        run(() -> core().registerTimerListener(listener, intervalMillis));
    }

    @Override
    public void unregisterTimerListener(TimerListener listener) {
        run(() -> core().unregisterTimerListener(listener));
    }

    @Override
    public void registerEvents(JedAIEventListener listener, EventConfig config) {
        run(() -> core().registerEvents(listener, config));
    }

    @Override
    public void registerEvents(ApplicationEventListener listener) {
        run(() -> core().registerEvents(listener));
    }

    @Override
    public void registerEvents(AppSessionEventListener listener) {
        run(() -> core().registerEvents(listener));
    }

    @Override
    public List<JedAICapability> getJedAICapabilities() {
        return call(() -> core().getJedAICapabilities());
    }

    @Override
    public Boolean isUseMSTag() {
        return call(() -> core().isUseMSTag());
    }

    @Override
    public ReportIDCreator getReportIDCreator() {
        return call(() -> core().getReportIDCreator());
    }

    @Override
    public List<String> getAllStats() {
        return call(() -> core().getAllStats());
    }

    @Override
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type statName, TimeRange timeRange, long timeFrameMillis) {
        return call(() -> core().getAllStatsWithIndexes(statName, timeRange, timeFrameMillis));
    }

    @Override
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull String type, TimeRange timeRange, long timeFrameMillis) {
        return call(() -> core().getAllStatsWithIndexes(type, timeRange, timeFrameMillis));
    }

    @Override
    public Stats getStats(@NonNull Stats.Type type, String key, String subKey, TimeRange timeRange, long timeFrameMillis) {
        return call(() -> core().getStats(type, key, subKey, timeRange, timeFrameMillis));
    }

    @Override
    public Stats getStats(@NonNull String type, String key, String subKey, TimeRange timeRange, long timeFrameMillis) {
        return call(() -> core().getStats(type, key, subKey, timeRange, timeFrameMillis));
    }

    @Override
    public void setUserDefinedIntegerStats(@NonNull String metricName, @NonNull Integer value, String category, String subCategory, TimeRange timeRange) {
        run(() -> core().setUserDefinedIntegerStats(metricName, value, category, subCategory, timeRange));
    }

    @Override
    public void setUserDefinedStringStats(@NonNull String metricName, @NonNull String value, String category, String subCategory, TimeRange timeRange) {
        run(() -> core().setUserDefinedStringStats(metricName, value, category, subCategory, timeRange));
    }

    @Override
    public void setUserDefinedDecimalStats(@NonNull String metricName, @NonNull Double value, String category, String subCategory, TimeRange timeRange) {
        run(() -> core().setUserDefinedDecimalStats(metricName, value, category, subCategory, timeRange));
    }

    @Override
    public void setStats(@NonNull Stats.Type type, @NonNull Integer value, String category, String subCategory) {
        run(() -> core().setStats(type, value, category, subCategory));
    }

    @Override
    public void setStats(@NonNull Stats.Type type, String value, String category, String subCategory) {
        run(() -> core().setStats(type, value, category, subCategory));
    }

    @Override
    public void setStats(@NonNull Stats.Type type, Double value, String category, String subCategory) {
        run(() -> core().setStats(type, value, category, subCategory));
    }

    @Override
    public void registerExtendedMetric(@NonNull String metricName, @NonNull MetricsType metricsType, StatsCalculator statsCalculator, Long interval) {
        run(() -> core().registerExtendedMetric(metricName, metricsType, statsCalculator, interval));
    }

    @Override
    public void addReportsInventory(@NonNull IScheduledReportsInventory reportsInventory) {
        run(() -> core().addReportsInventory(reportsInventory));
    }

    @Override
    public void scheduleReport(@NonNull String packName) {
        run(() -> core().scheduleReport(packName));
    }

    @Override
    public void cancelReport(@NonNull String packName) {
        run(() -> core().cancelReport(packName));
    }

    @Override
    public void forceReportSend() {
        run(() -> core().forceReportSend());
    }

    @Override
    public void sendRealtimeReport(IReportFactory reportFactory) {
        run(() -> core().sendRealtimeReport(reportFactory));
    }

    @Override
    public void addMandatoryReportsIds(Set<String> reportsIds) {
        run(() -> core().addMandatoryReportsIds(reportsIds));
    }

    @Override
    public void forceStatsUpdate() {
        run(() -> core().forceStatsUpdate());
    }

    @Override
    public void aggregate() {
        run(() -> core().aggregate());
    }

    @Override
    public void resetAggregations() {
        run(() -> core().resetAggregations());
    }

    @Override
    public long getCampaignsSyncInterval() {
        return call(() -> core().getCampaignsSyncInterval());
    }

    @Override
    public String getDailyReportUrl() {
        return call(() -> core().getDailyReportUrl());
    }

    @Override
    public String forceFetchIsp() {
        return call(() -> core().forceFetchIsp());
    }

    @Override
    public String fetchIsp(boolean forceFetch) {
        return call(() -> core().fetchIsp(forceFetch));
    }

    @Override
    public void forceConfigUpdate() {
        run(() -> core().forceConfigUpdate());
    }

    @Override
    public void addConfigListener(ConfigListener listener) {
        run(() -> core().addConfigListener(listener));
    }

    @Override
    public void removeConfigListener(ConfigListener listener) {
        run(() -> core().removeConfigListener(listener));
    }

    @Override
    public void setBroadcastingConfig(long interval, int accuracy, boolean vibrateOnMove) {
        run(() -> core().setBroadcastingConfig(interval, accuracy, vibrateOnMove));
    }

    @Override
    public long getInVehicleLocationRate() {
        return call(() -> core().getInVehicleLocationRate());
    }

    @Override
    public void onStartIntervalDebugEvent(String code) {
        run(() -> core().onStartIntervalDebugEvent(code));
    }

    @Override
    public void onCountableDebugEvent(String code) {
        run(() -> core().onCountableDebugEvent(code));
    }

    @Override
    public void onEndIntervalDebugEvent(String code) {
        run(() -> core().onEndIntervalDebugEvent(code));
    }

    @Override
    public void forceTransportationTypesRecalculation(long from, long to) {
        run(() -> core().forceTransportationTypesRecalculation(from, to));
    }

    @Override
    public void simulateHandledException() {
        run(() -> core().simulateHandledException());
    }

    @Override
    public void startPlayback(PlaybackStateListener stateListener) {
        run(() -> core().startPlayback(stateListener));
    }

    @Override
    public void setCustomMetrics(List<String> metrics) {
        run(() -> core().setCustomMetrics(metrics));
    }

    @Override
    public List<String> getCustomMetrics() {
        return call(() -> core().getCustomMetrics());
    }

    @Override
    public List<ApiException> getFenronorPoiResolveData() {
        return call(() -> core().getFenronorPoiResolveData());
    }

    @Override
    public Integer getReportPercentage(String packName) {
        return call(() -> core().getReportPercentage(packName));
    }

    @Override
    public boolean removeSdkStateChangeListener(SdkStateChangedListener listener) {
        return call(() -> core().removeSdkStateChangeListener(listener));
    }

    @Override
    public boolean addSdkStateChangeListener(SdkStateChangedListener listener) {
        return call(() -> core().addSdkStateChangeListener(listener));
    }

    @Override
    public void forceClustering() {
        run(() -> core().forceClustering());
    }

    @Override
    public void sendPnsRequest(String message, LinkGeneratorCallback callback) {
        run(() -> core().sendPnsRequest(message, callback));
    }

    @Override
    public void registerPnsListener(@NonNull PnsEventListener listener) {
        run(() -> core().registerPnsListener(listener));
    }

    @Override
    public void unregisterPnsListener(@NonNull PnsEventListener listener) {
        run(() -> core().unregisterPnsListener(listener));
    }

    @Override
    public void forceFlightRecalculation(long from, long to) {
        run(() -> core().forceFlightRecalculation(from, to));
    }

    @Override
    public List<TripModel> getTripsByRange(long startTimestamp, long endTimestamp) {
        return call(() -> core().getTripsByRange(startTimestamp, endTimestamp));
    }

    @Override
    public void generateUrl(List<String> audienceIds, int gcfBuckerRef, String initials, LinkGeneratorCallback callback) {
        run(() -> core().generateUrl(audienceIds, gcfBuckerRef, initials, callback));
    }

    @Override
    public JedAISDKConfig getRemoteConfig() {
        return call(() -> core().getRemoteConfig());
    }

    /** The database components are thread-safe themselves, so these two are returned directly. */
    @Override
    public DatabaseApi getJedaiDatabaseApi() {
        ensureInitialized();
        return apiComponent.provideJedaiDatabaseHelper();
    }

    @Override
    public DatabaseHelper getJedAIDatabaseHelper() {
        ensureInitialized();
        return apiComponent.provideJedaiDatabaseOpenHelper();
    }

    @Override
    public void writeReportMetaData(@NonNull JsonWriter writer) throws IOException, IllegalStateException {
        try {
            call(() -> {
                core().writeReportMetaData(writer);
                return null;
            });
        } catch (IllegalStateException e) {
            if (e.getCause() instanceof IOException) throw (IOException) e.getCause();
            throw e;
        }
    }

    @NonNull
    @Override
    public JedAISDKLocalConfig getLocalConfig() {
        return call(() -> core().getLocalConfig());
    }

    @Override
    public void addPlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList) {
        run(() -> core().addPlaceDetectorConfigs(configList));
    }

    @Override
    public void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList) {
        run(() -> core().removePlaceDetectorConfigs(configList));
    }

    @Override
    public void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList, Boolean testMode) {
        run(() -> core().removePlaceDetectorConfigs(configList, testMode));
    }

    @Override
    public Location getLocationFromId(long id) {
        return call(() -> core().getLocationFromId(id));
    }

    @Override
    public Activity getActivityById(long id) {
        return call(() -> core().getActivityById(id));
    }

    @Override
    public Location getLocationById(long id) {
        return call(() -> core().getLocationById(id));
    }
}
