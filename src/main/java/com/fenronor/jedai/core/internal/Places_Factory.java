package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

/**
 * Every get() constructs a new Places, with nothing cached between calls.
 */
public final class Places_Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider<LocationHistory> historyProvider;

  private final dagger.internal.Provider<PlacesData> placesProvider;

  private final dagger.internal.Provider<BrandIdBytes> bytesProvider;

  private Places_Factory(
      dagger.internal.Provider<LocationHistory> historyProvider,
      dagger.internal.Provider<PlacesData> placesProvider,
      dagger.internal.Provider<BrandIdBytes> bytesProvider) {
    this.historyProvider = historyProvider;
    this.placesProvider = placesProvider;
    this.bytesProvider = bytesProvider;
  }

  public static Places_Factory create(
      dagger.internal.Provider<LocationHistory> historyProvider,
      dagger.internal.Provider<PlacesData> placesProvider,
      dagger.internal.Provider<BrandIdBytes> bytesProvider) {
    return new Places_Factory(historyProvider, placesProvider, bytesProvider);
  }

  @Override
  public final Object get() {
    // Providers are resolved in constructor order: history, places data, then brand id bytes.
    return new Places(
        historyProvider.get(), placesProvider.get(), bytesProvider.get());
  }
}
