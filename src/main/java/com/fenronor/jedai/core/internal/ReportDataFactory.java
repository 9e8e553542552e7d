package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.a_2;
import dagger.internal.b_2;
import dagger.internal.e_2;

/**
 * Builds a new ReportData on every get() call and fills its members through the static setters in
 * ReportDataMembersInjector, so no ReportData instance is shared between callers.
 */
public final class ReportDataFactory implements b_2 {
   private final e_2<PreferencesModule2> preferencesModuleProvider;
   private final e_2<DeviceProperties> devicePropertiesProvider;
   private final e_2<TripQueryService> tripQueryServiceProvider;
   private final e_2<DatabaseApi> databaseApiProvider;
   private final e_2<SystemTime> systemTimeProvider;
   private final e_2<LocationHistory> locationHistoryProvider;
   private final e_2<ReportTimeRanges> timeRangesProvider;
   private final e_2<ReportStats> allStatsProvider;
   private final e_2<ReportDefaults> copyDefaultProvider;
   private final e_2<SessionSource> sessionSourceProvider;

   private ReportDataFactory(e_2<PreferencesModule2> preferencesModuleProvider, e_2<DeviceProperties> devicePropertiesProvider, e_2<TripQueryService> tripQueryServiceProvider, e_2<DatabaseApi> databaseApiProvider, e_2<SystemTime> systemTimeProvider, e_2<LocationHistory> locationHistoryProvider, e_2<ReportTimeRanges> timeRangesProvider, e_2<ReportStats> allStatsProvider, e_2<ReportDefaults> copyDefaultProvider, e_2<SessionSource> sessionSourceProvider) {
      this.preferencesModuleProvider = preferencesModuleProvider;
      this.devicePropertiesProvider = devicePropertiesProvider;
      this.tripQueryServiceProvider = tripQueryServiceProvider;
      this.databaseApiProvider = databaseApiProvider;
      this.systemTimeProvider = systemTimeProvider;
      this.locationHistoryProvider = locationHistoryProvider;
      this.timeRangesProvider = timeRangesProvider;
      this.allStatsProvider = allStatsProvider;
      this.copyDefaultProvider = copyDefaultProvider;
      this.sessionSourceProvider = sessionSourceProvider;
   }

   public static ReportDataFactory create(e_2<PreferencesModule2> preferencesModuleProvider, e_2<DeviceProperties> devicePropertiesProvider, e_2<TripQueryService> tripQueryServiceProvider, e_2<DatabaseApi> databaseApiProvider, e_2<SystemTime> systemTimeProvider, e_2<LocationHistory> locationHistoryProvider, e_2<ReportTimeRanges> timeRangesProvider, e_2<ReportStats> allStatsProvider, e_2<ReportDefaults> copyDefaultProvider, e_2<SessionSource> sessionSourceProvider) {
      return new ReportDataFactory(preferencesModuleProvider, devicePropertiesProvider, tripQueryServiceProvider, databaseApiProvider, systemTimeProvider, locationHistoryProvider, timeRangesProvider, allStatsProvider, copyDefaultProvider, sessionSourceProvider);
   }

   @Override
   public final Object get() {
      // The instance is made with the no-argument constructor and every dependency arrives
      // afterwards by field assignment, so ReportData must not read these fields in its
      // constructor.
      ReportData instance = new ReportData();
      // Only preferences and device properties are resolved here. The other eight providers are
      // passed through lazy, so their get() is not called while the instance is built.
      ReportDataMembersInjector.setPreferencesModule(instance, this.preferencesModuleProvider.get());
      ReportDataMembersInjector.setDeviceProperties(instance, this.devicePropertiesProvider.get());
      ReportDataMembersInjector.setTripQueryService(instance, a_2.lazy(this.tripQueryServiceProvider));
      ReportDataMembersInjector.setDatabaseApi(instance, a_2.lazy(this.databaseApiProvider));
      ReportDataMembersInjector.setSystemTime(instance, a_2.lazy(this.systemTimeProvider));
      ReportDataMembersInjector.setLocationHistory(instance, a_2.lazy(this.locationHistoryProvider));
      ReportDataMembersInjector.setTimeRanges(instance, a_2.lazy(this.timeRangesProvider));
      ReportDataMembersInjector.setAllStats(instance, a_2.lazy(this.allStatsProvider));
      ReportDataMembersInjector.setCopyDefault(instance, a_2.lazy(this.copyDefaultProvider));
      ReportDataMembersInjector.setSessionSource(instance, a_2.lazy(this.sessionSourceProvider));
      return instance;
   }
}
