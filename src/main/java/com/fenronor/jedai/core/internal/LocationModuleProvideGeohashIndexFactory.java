package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationModuleProvideGeohashIndexFactory implements Factory {
  private final LocationModule latitude;
  private final Provider<PlacesRepository> places;

  private LocationModuleProvideGeohashIndexFactory(LocationModule latitude, Provider<PlacesRepository> places) {
    this.latitude = latitude;
    this.places = places;
  }

  public static GeohashIndex provideGeohash(LocationModule latitude, PlacesRepository places) {
    return Preconditions.checkNotNullFromProvides(latitude.provideGeohashIndex(places));
  }

  public static LocationModuleProvideGeohashIndexFactory create(LocationModule latitude, Provider<PlacesRepository> places) {
    return new LocationModuleProvideGeohashIndexFactory(latitude, places);
  }

  @Override
  public final Object get() {
    return (Preconditions.checkNotNullFromProvides(latitude.provideGeohashIndex(places.get())));
  }
}
