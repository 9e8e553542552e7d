package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.e_2;

/**
 * The static setters write straight into ReportData's fields, which must therefore stay visible
 * within this package. ReportDataFactory calls them without an injector instance.
 */
public final class ReportDataMembersInjector implements r8.b_2<ReportData> {
   private e_2<PreferencesModule2> preferencesModule;
   private e_2<DeviceProperties> deviceProperties;
   private e_2<TripQueryService> tripQueryService;
   private e_2<DatabaseApi> databaseApi;
   private e_2<SystemTime> systemTime;
   private e_2<LocationHistory> locationHistory;
   private e_2<ReportTimeRanges> timeRanges;
   private e_2<ReportStats> allStats;
   private e_2<ReportDefaults> copyDefault;
   private e_2<SessionSource> sessionSource;

   /**
    * Stores the wrapper as given and calls nothing on it.
    */
   public static void setSystemTime(ReportData instance, r8.a_2<SystemTime> systemTime) {
      instance.systemTime = systemTime;
   }

   public static void setAllStats(ReportData instance, r8.a_2<ReportStats> allStats) {
      instance.allStats = allStats;
   }

   public static void setTimeRanges(ReportData instance, r8.a_2<ReportTimeRanges> timeRanges) {
      instance.timeRanges = timeRanges;
   }

   /**
    * Unlike most setters here, this one and setPreferencesModule take the resolved object rather
    * than a wrapper.
    */
   public static void setDeviceProperties(ReportData instance, DeviceProperties deviceProperties) {
      instance.deviceProperties = deviceProperties;
   }

   public static void setSessionSource(ReportData instance, r8.a_2<SessionSource> sessionSource) {
      instance.sessionSource = sessionSource;
   }

   public static void setPreferencesModule(ReportData instance, PreferencesModule2 preferencesModule) {
      instance.preferencesModule = preferencesModule;
   }

   public static void setCopyDefault(ReportData instance, r8.a_2<ReportDefaults> copyDefault) {
      instance.copyDefault = copyDefault;
   }

   public static void setDatabaseApi(ReportData instance, r8.a_2<DatabaseApi> databaseApi) {
      instance.databaseApi = databaseApi;
   }

   public static void setTripQueryService(ReportData instance, r8.a_2<TripQueryService> tripQueryService) {
      instance.tripQueryService = tripQueryService;
   }

   public static void setLocationHistory(ReportData instance, r8.a_2<LocationHistory> locationHistory) {
      instance.locationHistory = locationHistory;
   }

   /**
    * Makes the same ten assignments, in the same order, as ReportDataFactory.get(): two resolved
    * objects first, then eight lazy wrappers. When a dependency is added, both lists must change
    * together.
    */
   public final void injectMembers(ReportData instance) {
      setPreferencesModule(instance, this.preferencesModule.get());
      setDeviceProperties(instance, this.deviceProperties.get());
      setTripQueryService(instance, dagger.internal.a_2.lazy(this.tripQueryService));
      setDatabaseApi(instance, dagger.internal.a_2.lazy(this.databaseApi));
      setSystemTime(instance, dagger.internal.a_2.lazy(this.systemTime));
      setLocationHistory(instance, dagger.internal.a_2.lazy(this.locationHistory));
      setTimeRanges(instance, dagger.internal.a_2.lazy(this.timeRanges));
      setAllStats(instance, dagger.internal.a_2.lazy(this.allStats));
      setCopyDefault(instance, dagger.internal.a_2.lazy(this.copyDefault));
      setSessionSource(instance, dagger.internal.a_2.lazy(this.sessionSource));
   }
}
