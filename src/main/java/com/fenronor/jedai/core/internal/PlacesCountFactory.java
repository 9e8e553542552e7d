/*
 * Dagger factory for PlacesCount, holding five providers for the database, location history,
 * clock, personal POI manager and SDK config. create only wraps the providers. Each get() resolves
 * all five and builds a new PlacesCount, so resolution cost and any provider failures surface at
 * get() time rather than at create.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.repository.location.LocationHistory;

public final class PlacesCountFactory implements dagger.internal.Factory {
  /**
   * Each provider is read once per get() call and never cached in this class.
   */
  private final dagger.internal.Provider<ReadableDatabase> dbProvider;

  private final dagger.internal.Provider<LocationHistory> historyProvider;

  private final dagger.internal.Provider<ClockSource> clockProvider;

  private final dagger.internal.Provider<PersonalPoiManager> poiManagerProvider;

  private final dagger.internal.Provider<SdkConfig> sdkConfigProvider;

  /**
   * Private, so instances come only through create, which takes the providers in the same order
   * the constructor stores them.
   */
  private PlacesCountFactory(
      dagger.internal.Provider<ReadableDatabase> dbProvider,
      dagger.internal.Provider<LocationHistory> historyProvider,
      dagger.internal.Provider<ClockSource> clockProvider,
      dagger.internal.Provider<PersonalPoiManager> poiManagerProvider,
      dagger.internal.Provider<SdkConfig> sdkConfigProvider) {
    this.dbProvider = dbProvider;
    this.historyProvider = historyProvider;
    this.clockProvider = clockProvider;
    this.poiManagerProvider = poiManagerProvider;
    this.sdkConfigProvider = sdkConfigProvider;
  }

  public static PlacesCountFactory create(
      dagger.internal.Provider<ReadableDatabase> dbProvider,
      dagger.internal.Provider<LocationHistory> historyProvider,
      dagger.internal.Provider<ClockSource> clockProvider,
      dagger.internal.Provider<PersonalPoiManager> poiManagerProvider,
      dagger.internal.Provider<SdkConfig> sdkConfigProvider) {
    return new PlacesCountFactory(
        dbProvider, historyProvider, clockProvider, poiManagerProvider, sdkConfigProvider);
  }

  @Override
  public final Object get() {
    // Argument order follows the PlacesCount constructor. sdkConfigProvider supplies the
    // SdkConfig.
    return new PlacesCount(
        dbProvider.get(),
        historyProvider.get(),
        clockProvider.get(),
        poiManagerProvider.get(),
        sdkConfigProvider.get());
  }
}
