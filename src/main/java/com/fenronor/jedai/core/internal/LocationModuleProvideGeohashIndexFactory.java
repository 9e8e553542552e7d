/*
 * Supplies a GeohashIndex built by LocationModule.provideGeohashIndex from a PlacesRepository.
 * get() takes the repository from its provider on every call, while the static provideGeohash
 * accepts a repository directly. Both paths throw through checkNotNullFromProvides if the index is
 * null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationModuleProvideGeohashIndexFactory implements Factory {
  private final LocationModule module;
  private final Provider<PlacesRepository> places;

  private LocationModuleProvideGeohashIndexFactory(LocationModule module, Provider<PlacesRepository> places) {
    this.module = module;
    this.places = places;
  }

  public static GeohashIndex provideGeohash(LocationModule module, PlacesRepository places) {
    return Preconditions.checkNotNullFromProvides(module.provideGeohashIndex(places));
  }

  public static LocationModuleProvideGeohashIndexFactory create(LocationModule module, Provider<PlacesRepository> places) {
    return new LocationModuleProvideGeohashIndexFactory(module, places);
  }

  @Override
  public final Object get() {
    return (Preconditions.checkNotNullFromProvides(module.provideGeohashIndex(places.get())));
  }
}
