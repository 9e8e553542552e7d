/*
 * Creates a DeviceProperties around a DataCollectionReader obtained from the provider. It builds a
 * new instance on every get() call, with no module method and no null check.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DevicePropertiesFactory implements Factory {

  private final Provider<DataCollectionReader> provider;

  private DevicePropertiesFactory(Provider<DataCollectionReader> provider) {
    this.provider = provider;
  }

  public static DevicePropertiesFactory create(Provider<DataCollectionReader> provider) {
    return new DevicePropertiesFactory(provider);
  }

  @Override
  public final Object get() {
    return new DeviceProperties(this.provider.get());
  }
}
