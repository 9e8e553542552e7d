package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FilteredSensorSourceFactory
    implements Factory
{
  private final Provider<Capacity> capacityProvider;

  private FilteredSensorSourceFactory(Provider<Capacity> capacityProvider) {

    this.capacityProvider = capacityProvider;
  }

  public static FilteredSensorSourceFactory create(Provider<Capacity> capacityProvider) {
    return new FilteredSensorSourceFactory(capacityProvider);
  }

  @Override
  public final Object get() {
    Capacity capacity = capacityProvider.get();
    return new FilteredSensorSource(capacity);
  }
}
