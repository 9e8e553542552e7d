/*
 * Dagger factory that builds a new TimelineImpl on each get() from a DatabaseApi, a UserSnapshot,
 * a LocationHistory, a ContextSharedPrefsFactory and a SystemTime. It holds six providers but
 * hands only five values to the constructor. TimelineModule returns a TimelineImpl unchanged as
 * both JedAITimeline and TimelineView, so one implementation built here can back both interfaces.
 * The constructor is private, so instances come only through create().
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TimelineFactory implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private final Provider<UserSnapshot> userSnapshotProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<ContextSharedPrefsFactory> prefsFactoryProvider;

  private final Provider<JedAISDKConfig$FenronorDefaultConfig$Companion> configProvider;

  private final Provider<SystemTime> timeProvider;

  private TimelineFactory(Provider<DatabaseApi> databaseApiProvider,
      Provider<UserSnapshot> userSnapshotProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<ContextSharedPrefsFactory> prefsFactoryProvider,
      Provider<JedAISDKConfig$FenronorDefaultConfig$Companion> configProvider, Provider<SystemTime> timeProvider) {
    this.databaseApiProvider = databaseApiProvider;
    this.userSnapshotProvider = userSnapshotProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.prefsFactoryProvider = prefsFactoryProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public final Object get() {
    // Providers are read one at a time in field order; if any get() throws, the later providers
    // are not reached and no timeline is built.
    DatabaseApi databaseApi = databaseApiProvider.get();
    UserSnapshot userSnapshot = userSnapshotProvider.get();
    LocationHistory locationHistory = locationHistoryProvider.get();
    ContextSharedPrefsFactory prefsFactory = prefsFactoryProvider.get();
    // the config is resolved but not passed to the timeline
    configProvider.get();
    // The time source is read after the config provider, so the config lookup always runs before
    // the constructor call.
    SystemTime time = timeProvider.get();
    return new TimelineImpl(databaseApi, userSnapshot, locationHistory, prefsFactory, time);
  }

  public static TimelineFactory create(
      Provider<DatabaseApi> databaseApiProvider,
      Provider<UserSnapshot> userSnapshotProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<ContextSharedPrefsFactory> prefsFactoryProvider,
      Provider<JedAISDKConfig$FenronorDefaultConfig$Companion> configProvider,
      Provider<SystemTime> timeProvider) {
      return new TimelineFactory(databaseApiProvider, userSnapshotProvider, locationHistoryProvider, prefsFactoryProvider, configProvider, timeProvider);
  }
}
