package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class LocationModelMapper_Factory implements Factory<LocationModelMapper> {
  private static final LocationModelMapper_Factory INSTANCE = new LocationModelMapper_Factory();

  public static LocationModelMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public LocationModelMapper get() {
    return new LocationModelMapper();
  }
}
