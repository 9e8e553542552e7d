/*
 * Dagger factory that gets a geohash tracker by calling the location module's
 * provideGeohashTracker with one value from each of eight providers. The module is held directly
 * rather than through a provider, so every get() delegates to the same module object.
 * Preconditions.checkNotNullFromProvides makes get() throw if the module method returns null, so
 * null never flows into the graph.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GeohashFactory implements Factory {
  /**
   * Module whose provides-method builds the tracker; it is stored as passed and not null-checked
   * here.
   */
  private final LocationModule factory;

  private final Provider<com.fenronor.jedai.core.common.DeviceProperties> deviceProperties;

  private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistory;

  private final Provider<TripQueryService> tripQueryService;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTime;

  /**
   * Supplies the LocationStore argument, fifth in the provideGeohashTracker call.
   */
  private final Provider<LocationStore> latitudeProvider;

  /**
   * Supplies the UpdateIntervalPolicy argument, sixth in the call.
   */
  private final Provider<UpdateIntervalPolicy> minUpdateIntervalMillisProvider;

  private final Provider<PolygonStore> polygonProvider;

  /**
   * Supplies a ValueHolder of Long, passed as the last argument.
   */
  private final Provider<ValueHolder<Long>> typeProvider;

  private GeohashFactory(
      LocationModule factory,
      Provider<com.fenronor.jedai.core.common.DeviceProperties> deviceProperties,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistory,
      Provider<TripQueryService> tripQueryService,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTime,
      Provider<LocationStore> latitudeProvider,
      Provider<UpdateIntervalPolicy> minUpdateIntervalMillisProvider,
      Provider<PolygonStore> polygonProvider,
      Provider<ValueHolder<Long>> typeProvider) {
    this.factory = factory;
    this.deviceProperties = deviceProperties;
    this.locationHistory = locationHistory;
    this.tripQueryService = tripQueryService;
    this.systemTime = systemTime;
    this.latitudeProvider = latitudeProvider;
    this.minUpdateIntervalMillisProvider = minUpdateIntervalMillisProvider;
    this.polygonProvider = polygonProvider;
    this.typeProvider = typeProvider;
  }

  /**
   * Only stores the module and providers; no provider is called and no tracker is built until
   * get().
   */
  public static GeohashFactory create(
      LocationModule factory,
      Provider<com.fenronor.jedai.core.common.DeviceProperties> deviceProperties,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistory,
      Provider<TripQueryService> tripQueryService,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTime,
      Provider<LocationStore> latitudeProvider,
      Provider<UpdateIntervalPolicy> minUpdateIntervalMillisProvider,
      Provider<PolygonStore> polygonProvider,
      Provider<ValueHolder<Long>> typeProvider) {
    return new GeohashFactory(factory, deviceProperties, locationHistory, tripQueryService, systemTime, latitudeProvider, minUpdateIntervalMillisProvider, polygonProvider, typeProvider);
  }

  @Override
  public Object get() {
    // Java evaluates these arguments left to right, so the providers are asked in declaration
    // order on every call, and each get() can yield fresh dependency instances if their bindings
    // are unscoped.
    return Preconditions.checkNotNullFromProvides(factory.provideGeohashTracker(deviceProperties.get(), locationHistory.get(), tripQueryService.get(), systemTime.get(), latitudeProvider.get(), minUpdateIntervalMillisProvider.get(), polygonProvider.get(), typeProvider.get()));
  }
}
