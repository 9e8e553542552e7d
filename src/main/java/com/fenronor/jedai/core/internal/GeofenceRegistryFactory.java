package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a GeofenceRegistry from three stores that differ only in their GeofenceKind type
 * argument.
 */
public final class GeofenceRegistryFactory implements Factory {
  private final Provider<GeofenceStore<GeofenceKind.Place>> firstProvider;

  private final Provider<GeofenceStore<GeofenceKind.Region>> secondProvider;

  private final Provider<GeofenceStore<GeofenceKind.Trigger>> thirdProvider;

  private GeofenceRegistryFactory(
      Provider<GeofenceStore<GeofenceKind.Place>> firstProvider,
      Provider<GeofenceStore<GeofenceKind.Region>> secondProvider,
      Provider<GeofenceStore<GeofenceKind.Trigger>> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final Object get() {
    // The stores are passed in Place, Region, Trigger order, which must match the GeofenceRegistry
    // constructor.
    return new GeofenceRegistry(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static GeofenceRegistryFactory create(
      Provider<GeofenceStore<GeofenceKind.Place>> firstProvider,
      Provider<GeofenceStore<GeofenceKind.Region>> secondProvider,
      Provider<GeofenceStore<GeofenceKind.Trigger>> thirdProvider) {
    return new GeofenceRegistryFactory(firstProvider, secondProvider, thirdProvider);
  }
}
