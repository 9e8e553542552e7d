/*
 * Supplies a LocationHistory by asking TimeRangeModule to build one from a freshly provided
 * SdkStateChangedListener on each get() call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationHistoryFactory implements Factory<LocationHistory> {
  private final TimeRangeModule rangeModule;

  private final Provider<SdkStateChangedListener> listenerProvider;

  private LocationHistoryFactory(TimeRangeModule rangeModule,
      Provider<SdkStateChangedListener> listenerProvider) {
    this.rangeModule = rangeModule;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public LocationHistory get() {
    // The listener is fetched anew on every call. If the module returns null, Dagger's
    // provides-method check throws here, so the null never reaches callers.
    return Preconditions.checkNotNullFromProvides(rangeModule.provideLocationHistory(listenerProvider.get()));
  }

  public static LocationHistoryFactory create(TimeRangeModule rangeModule,
      Provider<SdkStateChangedListener> listenerProvider) {
    return new LocationHistoryFactory(rangeModule, listenerProvider);
  }
}
