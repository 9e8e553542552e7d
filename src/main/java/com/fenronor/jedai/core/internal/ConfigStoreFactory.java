/*
 * Produces, for Dagger, the object returned by ServiceModule.providePlaceProcessor. The module is
 * held directly, while six dependencies are held as providers and resolved again on every get:
 * clock, trip query service, location history, config store, event parser and geohash encoder. The
 * module method receives them in that order, and its result goes through Dagger's null check
 * before it is returned.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigStoreFactory implements dagger.internal.Factory {
  /**
   * Held as an instance rather than a provider, so every get call goes to this same module object.
   */
  private final ServiceModule module;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<TripQueryService> tripQueryServiceProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<ConfigStore> configStoreProvider;

  private final Provider<EventParser> eventParserProvider;

  private final Provider<GeohashEncoder> geohashEncoderProvider;

  private ConfigStoreFactory(ServiceModule module, Provider<SystemTime> systemTimeProvider,
      Provider<TripQueryService> tripQueryServiceProvider,
      Provider<LocationHistory> locationHistoryProvider, Provider<ConfigStore> configStoreProvider,
      Provider<EventParser> eventParserProvider, Provider<GeohashEncoder> geohashEncoderProvider) {
    this.module = module;
    this.systemTimeProvider = systemTimeProvider;
    this.tripQueryServiceProvider = tripQueryServiceProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.configStoreProvider = configStoreProvider;
    this.eventParserProvider = eventParserProvider;
    this.geohashEncoderProvider = geohashEncoderProvider;
  }

  public static ConfigStoreFactory create(ServiceModule module,
      Provider<SystemTime> systemTimeProvider, Provider<TripQueryService> tripQueryServiceProvider,
      Provider<LocationHistory> locationHistoryProvider, Provider<ConfigStore> configStoreProvider,
      Provider<EventParser> eventParserProvider, Provider<GeohashEncoder> geohashEncoderProvider) {
    return new ConfigStoreFactory(module, systemTimeProvider, tripQueryServiceProvider, locationHistoryProvider, configStoreProvider, eventParserProvider, geohashEncoderProvider);
  }

  /**
   * The returned value is whatever providePlaceProcessor returns, whatever the class name
   * suggests; a null result makes checkNotNullFromProvides throw instead of being injected.
   */
  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.providePlaceProcessor(systemTimeProvider.get(), tripQueryServiceProvider.get(), locationHistoryProvider.get(), configStoreProvider.get(), eventParserProvider.get(), geohashEncoderProvider.get()));
  }
}
