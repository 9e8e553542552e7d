package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.poi.PersonalPoiManager;

public final class PoiRepositoryFactory implements dagger.internal.Factory<PoiRepository> {
  private final dagger.internal.Provider<DatabaseAccess> safeProvider;

  private final dagger.internal.Provider<DatabaseApi> apiProvider;

  private final dagger.internal.Provider<PersonalPoiManager> managerProvider;

  private final dagger.internal.Provider<ClockSource> clockProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider;

  private final dagger.internal.Provider<VisitStore> visitStoreProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private PoiRepositoryFactory(dagger.internal.Provider<DatabaseAccess> safeProvider,
      dagger.internal.Provider<DatabaseApi> apiProvider, dagger.internal.Provider<PersonalPoiManager> managerProvider,
      dagger.internal.Provider<ClockSource> clockProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider,
      dagger.internal.Provider<VisitStore> visitStoreProvider, dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    this.safeProvider = safeProvider;
    this.apiProvider = apiProvider;
    this.managerProvider = managerProvider;
    this.clockProvider = clockProvider;
    this.historyProvider = historyProvider;
    this.propertiesProvider = propertiesProvider;
    this.visitStoreProvider = visitStoreProvider;
    this.timeProvider = timeProvider;
  }

  public static PoiRepositoryFactory create(dagger.internal.Provider<DatabaseAccess> safeProvider,
      dagger.internal.Provider<DatabaseApi> apiProvider, dagger.internal.Provider<PersonalPoiManager> managerProvider,
      dagger.internal.Provider<ClockSource> clockProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider,
      dagger.internal.Provider<VisitStore> visitStoreProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    return new PoiRepositoryFactory(safeProvider, apiProvider, managerProvider, clockProvider, historyProvider,
        propertiesProvider, visitStoreProvider, timeProvider);
  }

  @Override
  public PoiRepository get() {
    return new PoiRepository(safeProvider.get(), apiProvider.get(), managerProvider.get(), clockProvider.get(), historyProvider.get(), propertiesProvider.get(), visitStoreProvider.get(), timeProvider.get());
  }
}
