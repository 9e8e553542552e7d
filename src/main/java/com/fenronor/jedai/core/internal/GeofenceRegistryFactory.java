package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a GeofenceRegistry from three stores that differ only in their GeofenceKind type
 * argument.
 */
public final class GeofenceRegistryFactory implements Factory {
  private final Provider<GeofenceStore<GeofenceKind.Place>> placeStoreProvider;

  private final Provider<GeofenceStore<GeofenceKind.Region>> regionStoreProvider;

  private final Provider<GeofenceStore<GeofenceKind.Trigger>> triggerStoreProvider;

  private GeofenceRegistryFactory(
      Provider<GeofenceStore<GeofenceKind.Place>> placeStoreProvider,
      Provider<GeofenceStore<GeofenceKind.Region>> regionStoreProvider,
      Provider<GeofenceStore<GeofenceKind.Trigger>> triggerStoreProvider) {
    this.placeStoreProvider = placeStoreProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.triggerStoreProvider = triggerStoreProvider;
  }

  @Override
  public final Object get() {
    // The stores are passed in Place, Region, Trigger order, which must match the GeofenceRegistry
    // constructor.
    return new GeofenceRegistry(placeStoreProvider.get(), regionStoreProvider.get(), triggerStoreProvider.get());
  }

  public static GeofenceRegistryFactory create(
      Provider<GeofenceStore<GeofenceKind.Place>> placeStoreProvider,
      Provider<GeofenceStore<GeofenceKind.Region>> regionStoreProvider,
      Provider<GeofenceStore<GeofenceKind.Trigger>> triggerStoreProvider) {
    return new GeofenceRegistryFactory(placeStoreProvider, regionStoreProvider, triggerStoreProvider);
  }
}
