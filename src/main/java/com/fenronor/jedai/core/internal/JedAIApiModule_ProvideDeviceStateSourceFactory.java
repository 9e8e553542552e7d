package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JedAIApiModule_ProvideDeviceStateSourceFactory implements Factory<DeviceStateSource> {
  private final JedAIApiModule module;
  private final Provider<DeviceInfoCollector> collectorProvider;

  private JedAIApiModule_ProvideDeviceStateSourceFactory(JedAIApiModule module, Provider<DeviceInfoCollector> collectorProvider) {
    this.module = module;
    this.collectorProvider = collectorProvider;
  }

  public static JedAIApiModule_ProvideDeviceStateSourceFactory create(JedAIApiModule module, Provider<DeviceInfoCollector> collectorProvider) {
    return new JedAIApiModule_ProvideDeviceStateSourceFactory(module, collectorProvider);
  }

  @Override
  public DeviceStateSource get() {
    return Preconditions.checkNotNullFromProvides(module.provideDeviceStateSource(collectorProvider.get()));
  }
}
