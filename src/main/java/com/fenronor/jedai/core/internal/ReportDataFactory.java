/*
 * Constructs a new ReportData on each get() call and fills its fields through the static setters
 * of ReportDataMembersInjector, with the same order and wrapping that injectMembers uses. Two
 * dependencies, the shared-preferences source and device properties, are fetched eagerly during
 * get(). The other eight are wrapped with DoubleCheck.lazy, so their providers run only when
 * ReportData first asks for them. The fields are assigned only after new ReportData() returns, so
 * the ReportData constructor itself cannot rely on any of these dependencies.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportDataFactory implements Factory {
   /**
    * There are ten providers, one per ReportData dependency. None is invoked when this factory is
    * created, only inside get().
    */
   private final Provider<SharedPreferencesSource> preferencesModuleProvider;
   private final Provider<DeviceProperties> devicePropertiesProvider;
   private final Provider<TripQueryService> tripQueryServiceProvider;
   private final Provider<DatabaseApi> databaseApiProvider;
   private final Provider<SystemTime> systemTimeProvider;
   private final Provider<LocationHistory> locationHistoryProvider;
   private final Provider<ReportTimeRanges> timeRangesProvider;
   private final Provider<ReportStats> allStatsProvider;
   private final Provider<ReportDefaults> copyDefaultProvider;
   private final Provider<SessionSource> sessionSourceProvider;

   private ReportDataFactory(Provider<SharedPreferencesSource> preferencesModuleProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<TripQueryService> tripQueryServiceProvider, Provider<DatabaseApi> databaseApiProvider, Provider<SystemTime> systemTimeProvider, Provider<LocationHistory> locationHistoryProvider, Provider<ReportTimeRanges> timeRangesProvider, Provider<ReportStats> allStatsProvider, Provider<ReportDefaults> copyDefaultProvider, Provider<SessionSource> sessionSourceProvider) {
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

   public static ReportDataFactory create(Provider<SharedPreferencesSource> preferencesModuleProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<TripQueryService> tripQueryServiceProvider, Provider<DatabaseApi> databaseApiProvider, Provider<SystemTime> systemTimeProvider, Provider<LocationHistory> locationHistoryProvider, Provider<ReportTimeRanges> timeRangesProvider, Provider<ReportStats> allStatsProvider, Provider<ReportDefaults> copyDefaultProvider, Provider<SessionSource> sessionSourceProvider) {
      return new ReportDataFactory(preferencesModuleProvider, devicePropertiesProvider, tripQueryServiceProvider, databaseApiProvider, systemTimeProvider, locationHistoryProvider, timeRangesProvider, allStatsProvider, copyDefaultProvider, sessionSourceProvider);
   }

   @Override
   public final Object get() {
      // Construction comes before injection. A failure in either eager provider below therefore
      // surfaces as an exception from get() after the object is made but before it is returned.
      ReportData instance = new ReportData();
      // Preferences and device properties are resolved immediately. Their providers run once per
      // get() call, and the concrete values are stored.
      ReportDataMembersInjector.setPreferencesModule(instance, this.preferencesModuleProvider.get());
      ReportDataMembersInjector.setDeviceProperties(instance, this.devicePropertiesProvider.get());
      // From here on, each dependency is a DoubleCheck.lazy wrapper. The first Lazy.get() on the
      // ReportData side invokes the provider and caches the value for that instance, so a report
      // that never touches location history, for example, never triggers its creation.
      ReportDataMembersInjector.setTripQueryService(instance, DoubleCheck.lazy(this.tripQueryServiceProvider));
      ReportDataMembersInjector.setDatabaseApi(instance, DoubleCheck.lazy(this.databaseApiProvider));
      ReportDataMembersInjector.setSystemTime(instance, DoubleCheck.lazy(this.systemTimeProvider));
      ReportDataMembersInjector.setLocationHistory(instance, DoubleCheck.lazy(this.locationHistoryProvider));
      ReportDataMembersInjector.setTimeRanges(instance, DoubleCheck.lazy(this.timeRangesProvider));
      ReportDataMembersInjector.setAllStats(instance, DoubleCheck.lazy(this.allStatsProvider));
      ReportDataMembersInjector.setCopyDefault(instance, DoubleCheck.lazy(this.copyDefaultProvider));
      ReportDataMembersInjector.setSessionSource(instance, DoubleCheck.lazy(this.sessionSourceProvider));
      return instance;
   }
}
