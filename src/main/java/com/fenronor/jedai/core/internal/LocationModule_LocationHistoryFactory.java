package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationModule_LocationHistoryFactory implements Factory {
  private final LocationModule module;

  private final Provider<IntervalMillis> intervalProvider;

  private final Provider<CancelToken> cancelProvider;

  private final Provider<DeviceProperties> deviceProvider;

  private final Provider<SystemTime> timeProvider;

  private LocationModule_LocationHistoryFactory(LocationModule module, Provider<IntervalMillis> interval,
      Provider<CancelToken> cancel, Provider<DeviceProperties> device, Provider<SystemTime> time) {
    this.module = module;
    this.intervalProvider = interval;
    this.cancelProvider = cancel;
    this.deviceProvider = device;
    this.timeProvider = time;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.locationHistory(intervalProvider.get(), cancelProvider.get(), deviceProvider.get(), timeProvider.get()));
  }

  public static LocationModule_LocationHistoryFactory create(LocationModule module,
      Provider<IntervalMillis> interval, Provider<CancelToken> cancel,
      Provider<DeviceProperties> device, Provider<SystemTime> time) {
    return new LocationModule_LocationHistoryFactory(module, interval, cancel, device, time);
  }
}
