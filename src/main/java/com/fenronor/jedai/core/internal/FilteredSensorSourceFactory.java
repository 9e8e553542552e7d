package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FilteredSensorSourceFactory
    implements Factory
{
  private final Provider<DeviceStateBuffer> capacityProvider;

  private FilteredSensorSourceFactory(Provider<DeviceStateBuffer> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static FilteredSensorSourceFactory create(Provider<DeviceStateBuffer> capacityProvider) {
    return new FilteredSensorSourceFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    DeviceStateBuffer capacity = capacityProvider.get();
    return new FilteredSensorSource(capacity);
  }
}
