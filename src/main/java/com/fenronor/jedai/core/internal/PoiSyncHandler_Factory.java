package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PoiSyncHandler_Factory
    implements Factory
{
  private final Provider<PersonalPoiManager> managerProvider;

  private PoiSyncHandler_Factory(Provider<PersonalPoiManager> managerProvider) {

    this.managerProvider = managerProvider;
  }

  public static PoiSyncHandler_Factory create(Provider<PersonalPoiManager> managerProvider) {
    return new PoiSyncHandler_Factory(managerProvider);
  }

  @Override
  public final Object get() {
    PersonalPoiManager manager = managerProvider.get();
    return new PoiSyncHandler(manager);
  }
}
