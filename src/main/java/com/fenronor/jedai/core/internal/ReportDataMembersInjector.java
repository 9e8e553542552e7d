/*
 * Injects ten dependencies into an existing ReportData instance by assigning its fields directly.
 * An injector object holds one provider per dependency. In injectMembers it resolves preferences
 * and device properties at once and wraps the other eight in DoubleCheck.lazy. The static setters
 * work without an injector instance, which is how ReportDataFactory populates a freshly built
 * ReportData. Both paths follow the same order and the same eager-versus-lazy split, so objects
 * built either way receive the same kind of values.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Provider;

public final class ReportDataMembersInjector implements dagger.MembersInjector<ReportData> {
   /**
    * These fields are non-final but are assigned only in the constructor and read only by
    * injectMembers.
    */
   private Provider<SharedPreferencesSource> preferencesModule;
   private Provider<DeviceProperties> deviceProperties;
   private Provider<TripQueryService> tripQueryService;
   private Provider<DatabaseApi> databaseApi;
   private Provider<SystemTime> systemTime;
   private Provider<LocationHistory> locationHistory;
   private Provider<ReportTimeRanges> timeRanges;
   private Provider<ReportStats> allStats;
   private Provider<ReportDefaults> copyDefault;
   private Provider<SessionSource> sessionSource;

   public ReportDataMembersInjector(Provider<SharedPreferencesSource> preferencesModule,
         Provider<DeviceProperties> deviceProperties, Provider<TripQueryService> tripQueryService,
         Provider<DatabaseApi> databaseApi, Provider<SystemTime> systemTime,
         Provider<LocationHistory> locationHistory, Provider<ReportTimeRanges> timeRanges,
         Provider<ReportStats> allStats, Provider<ReportDefaults> copyDefault,
         Provider<SessionSource> sessionSource) {
      this.preferencesModule = preferencesModule;
      this.deviceProperties = deviceProperties;
      this.tripQueryService = tripQueryService;
      this.databaseApi = databaseApi;
      this.systemTime = systemTime;
      this.locationHistory = locationHistory;
      this.timeRanges = timeRanges;
      this.allStats = allStats;
      this.copyDefault = copyDefault;
      this.sessionSource = sessionSource;
   }

   /**
    * Each static setter writes straight into a ReportData field, so those fields must be visible
    * to this package. A null instance fails with NullPointerException, and values are stored as
    * given, including null.
    */
   public static void setSystemTime(ReportData instance, dagger.Lazy<SystemTime> systemTime) {
      instance.systemTime = systemTime;
   }

   public static void setAllStats(ReportData instance, dagger.Lazy<ReportStats> allStats) {
      instance.allStats = allStats;
   }

   public static void setTimeRanges(ReportData instance, dagger.Lazy<ReportTimeRanges> timeRanges) {
      instance.timeRanges = timeRanges;
   }

   public static void setDeviceProperties(ReportData instance, DeviceProperties deviceProperties) {
      instance.deviceProperties = deviceProperties;
   }

   public static void setSessionSource(ReportData instance, dagger.Lazy<SessionSource> sessionSource) {
      instance.sessionSource = sessionSource;
   }

   public static void setPreferencesModule(ReportData instance, SharedPreferencesSource preferencesModule) {
      instance.preferencesModule = preferencesModule;
   }

   public static void setCopyDefault(ReportData instance, dagger.Lazy<ReportDefaults> copyDefault) {
      instance.copyDefault = copyDefault;
   }

   public static void setDatabaseApi(ReportData instance, dagger.Lazy<DatabaseApi> databaseApi) {
      instance.databaseApi = databaseApi;
   }

   public static void setTripQueryService(ReportData instance, dagger.Lazy<TripQueryService> tripQueryService) {
      instance.tripQueryService = tripQueryService;
   }

   public static void setLocationHistory(ReportData instance, dagger.Lazy<LocationHistory> locationHistory) {
      instance.locationHistory = locationHistory;
   }

   /**
    * Calling this again on the same instance replaces every field. The new Lazy wrappers start
    * empty, so values cached by the earlier wrappers are dropped and the providers run again on
    * next use.
    */
   public final void injectMembers(ReportData instance) {
      // The two eager lookups run first. If either provider throws, no later field is assigned and
      // the instance is left partly injected.
      setPreferencesModule(instance, this.preferencesModule.get());
      setDeviceProperties(instance, this.deviceProperties.get());
      // DoubleCheck.lazy does not call the provider here. It defers the call to the first
      // Lazy.get() and memoizes the result for that wrapper.
      setTripQueryService(instance, dagger.internal.DoubleCheck.lazy(this.tripQueryService));
      setDatabaseApi(instance, dagger.internal.DoubleCheck.lazy(this.databaseApi));
      setSystemTime(instance, dagger.internal.DoubleCheck.lazy(this.systemTime));
      setLocationHistory(instance, dagger.internal.DoubleCheck.lazy(this.locationHistory));
      setTimeRanges(instance, dagger.internal.DoubleCheck.lazy(this.timeRanges));
      setAllStats(instance, dagger.internal.DoubleCheck.lazy(this.allStats));
      setCopyDefault(instance, dagger.internal.DoubleCheck.lazy(this.copyDefault));
      setSessionSource(instance, dagger.internal.DoubleCheck.lazy(this.sessionSource));
   }
}
