package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationDebugEventSource_Factory implements Factory<LocationDebugEventSource> {
  private final Provider<IntervalDataSource<java.util.List<com.fenronor.jedai.common.LocationModel>>> sourceProvider;

  private LocationDebugEventSource_Factory(Provider<IntervalDataSource<java.util.List<com.fenronor.jedai.common.LocationModel>>> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static LocationDebugEventSource_Factory create(Provider<IntervalDataSource<java.util.List<com.fenronor.jedai.common.LocationModel>>> sourceProvider) {
    return new LocationDebugEventSource_Factory(sourceProvider);
  }

  @Override
  public LocationDebugEventSource get() {
    return new LocationDebugEventSource(sourceProvider.get());
  }
}
