/*
 * Extends the public API with internal operations: reading and writing statistics, registering
 * metrics, scheduling and sending reports, configuration updates and listeners, debug event hooks,
 * forced recalculations, place detector configs, link generation and lookups of trips, locations
 * and activities by time range or id.
 */
package com.fenronor.jedai.core.api;

import android.location.Location;
import android.util.JsonWriter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.LinkGeneratorCallback;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.common.pns.PnsEventListener;
import com.fenronor.jedai.common.stats.MetricsType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.internal.ApiException;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface JedAIApiInternal extends JedAIApi {
	ReportIDCreator getReportIDCreator();

	@Keep
	List<String> getAllStats();

	/**
	 * The two overloads name the stats category either by the Stats.Type enum or by a string; both
	 * return stats keyed by string for one time range and a frame length in milliseconds.
	 */
	@Keep
	Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type statName, TimeRange timeRange, long timeFrameMillis);

	@Keep
	Map<String, Stats> getAllStatsWithIndexes(@NonNull String type, TimeRange timeRange, long timeFrameMillis);

	/**
	 * Looks up one stats entry by type, key and sub key within a time range and frame length, with
	 * the type given as an enum or as a string.
	 */
	@Keep
	Stats getStats(@NonNull Stats.Type type, String key, String subKey, TimeRange timeRange, long timeFrameMillis);

	@Keep
	Stats getStats(@NonNull String type, String key, String subKey, TimeRange timeRange, long timeFrameMillis);

	/**
	 * The user-defined setters differ only in value type (integer, string or decimal); each needs
	 * a non-null metric name and value, and category, sub category and time range carry no null
	 * annotation.
	 */
	@Keep
	void setUserDefinedIntegerStats(@NonNull String metricName, @NonNull Integer value, String category, String subCategory, TimeRange timeRange);

	@Keep
	void setUserDefinedStringStats(@NonNull String metricName, @NonNull String value, String category, String subCategory, TimeRange timeRange);

	@Keep
	void setUserDefinedDecimalStats(@NonNull String metricName, @NonNull Double value, String category, String subCategory, TimeRange timeRange);

	/**
	 * These setStats overloads write a built-in Stats.Type value and take no time range; only the
	 * Integer overload marks its value non-null.
	 */
	@Keep
	void setStats(@NonNull Stats.Type type, @NonNull Integer value, String category, String subCategory);

	@Keep
	void setStats(@NonNull Stats.Type type, String value, String category, String subCategory);

	@Keep
	void setStats(@NonNull Stats.Type type, Double value, String category, String subCategory);

	/**
	 * Registers a metric whose values come from the given calculator; the interval is a boxed Long
	 * rather than a primitive.
	 */
	@Keep
	void registerExtendedMetric(@NotNull String metricName, @NotNull MetricsType metricsType, StatsCalculator statsCalculator, Long interval);

	void addReportsInventory(@NonNull IScheduledReportsInventory reportsInventory);

	/**
	 * Reports are grouped into packs named by string, and scheduleReport and cancelReport each act
	 * on one pack.
	 */
	void scheduleReport(@NonNull String packName);

	void cancelReport(@NonNull String packName);

	void forceReportSend();

	@Keep
	void sendRealtimeReport(IReportFactory reportFactory);

	@Keep
	void addMandatoryReportsIds(Set<String> reportsIds);

	@Keep
	void forceStatsUpdate();

	@Keep
	void aggregate();

	@Keep
	void resetAggregations();

	@Keep
	long getCampaignsSyncInterval();

	@Keep
	String getDailyReportUrl();

	/**
	 * Returns the ISP as a string; fetchIsp below takes a flag that chooses whether to force the
	 * fetch.
	 */
	@Keep
	String forceFetchIsp();

	@Keep
	String fetchIsp(final boolean forceFetch);

	void forceConfigUpdate();

	void addConfigListener(ConfigListener listener);

	void removeConfigListener(ConfigListener listener);

	@Keep
	void setBroadcastingConfig(long interval, int accuracy, boolean vibrateOnMove);

	@Keep
	long getInVehicleLocationRate();

	/**
	 * Interval debug events are opened by onStartIntervalDebugEvent and closed by
	 * onEndIntervalDebugEvent with the same code, while countable events are single calls.
	 */
	@Keep
	void onStartIntervalDebugEvent(String code);

	@Keep
	void onCountableDebugEvent(String code);

	@Keep
	void onEndIntervalDebugEvent(String code);

	/**
	 * Both forced recalculations, for transportation types here and for flights below, take a from
	 * and a to timestamp.
	 */
	void forceTransportationTypesRecalculation(long from, long to);

	@Keep
	void simulateHandledException();

	void startPlayback(PlaybackStateListener stateListener);

	@Keep
	void setCustomMetrics(final List<String> metrics);

	@Keep
	List<String> getCustomMetrics();

    @Keep
    List<ApiException> getFenronorPoiResolveData();

	@Keep
	Integer getReportPercentage(String packName);

	/**
	 * The add and remove methods for state listeners each report their outcome as a boolean.
	 */
	@Keep
	boolean removeSdkStateChangeListener(SdkStateChangedListener listener);

	@Keep
	boolean addSdkStateChangeListener(SdkStateChangedListener listener);

	void forceClustering();

	@Keep
	void sendPnsRequest(String message, LinkGeneratorCallback callback);

	@Keep
	void registerPnsListener(@NotNull PnsEventListener listener);

	@Keep
	void unregisterPnsListener(@NotNull PnsEventListener listener);


	void forceFlightRecalculation(long from, long to);

	List<TripModel> getTripsByRange(long startTimestamp, long endTimestamp);
    /**
     * Builds a link from the audience ids, bucket reference and initials and delivers it through
     * the callback, since the method returns nothing.
     */
    @Keep
    void generateUrl(List<String> audienceIds, int gcfBuckerRef, String initials, LinkGeneratorCallback callback);

    JedAISDKConfig getRemoteConfig();

	@Keep
	DatabaseApi getJedaiDatabaseApi();

	@Keep
	DatabaseHelper getJedAIDatabaseHelper();

	/**
	 * Writes report metadata into an open JsonWriter; callers must handle IOException and also
	 * IllegalStateException, which JsonWriter throws when a value is written in the wrong place.
	 */
	@Keep
	void writeReportMetaData(@NonNull JsonWriter writer) throws IOException, IllegalStateException;

	@NonNull
	JedAISDKLocalConfig getLocalConfig();

	@Keep
	void addPlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList);

	@Keep
	void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList);

	/**
	 * Adds a Boolean test mode flag to the single-argument removal above.
	 */
	@Keep
	void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configList, Boolean testMode);

	/**
	 * getLocationFromId and getLocationById below have the same signature, and both map a long id
	 * to a Location.
	 */
	@Keep
	Location getLocationFromId(long id);

	@Keep
	Activity getActivityById(long id);

	@Keep
	Location getLocationById(long id);
}
