package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DevicePropertiesFactory implements Factory {

  private final Provider<LinesSource> provider;

  private DevicePropertiesFactory(Provider<LinesSource> provider) {
    this.provider = provider;
  }

  public static DevicePropertiesFactory create(Provider<LinesSource> provider) {
    return new DevicePropertiesFactory(provider);
  }

  @Override
  public final Object get() {
    return new DeviceProperties(this.provider.get());
  }
}
