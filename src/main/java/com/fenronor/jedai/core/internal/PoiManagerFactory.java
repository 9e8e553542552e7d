package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PoiManagerFactory
    implements Factory
{
  private final Provider<PersonalPoiManager> managerProvider;

  private PoiManagerFactory(Provider<PersonalPoiManager> managerProvider) {

    this.managerProvider = managerProvider;
  }

  public static PoiManagerFactory create(Provider<PersonalPoiManager> managerProvider) {
    return new PoiManagerFactory(managerProvider);
  }

  @Override
  public final Object get() {
    PersonalPoiManager manager = managerProvider.get();
    return new PersonalPoiHolder(manager);
  }
}
