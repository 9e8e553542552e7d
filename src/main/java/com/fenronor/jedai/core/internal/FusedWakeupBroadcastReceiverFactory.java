/*
 * Dagger factory that creates a new FusedWakeupBroadcastReceiver on each get(). It hands the
 * receiver a SystemTime, an ISharedPreferencesFactory and a CpuStatsProvider, each taken from its
 * provider at call time. Nothing is cached here, and create() only stores the three providers.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FusedWakeupBroadcastReceiverFactory implements Factory {
  private final Provider<SystemTime> timeProvider;

  private final Provider<ISharedPreferencesFactory> factoryProvider;

  private final Provider<CpuStatsProvider> cpuStatsProvider;

  private FusedWakeupBroadcastReceiverFactory(Provider<SystemTime> timeProvider,
      Provider<ISharedPreferencesFactory> factoryProvider,
      Provider<CpuStatsProvider> cpuStatsProvider) {
    this.timeProvider = timeProvider;
    this.factoryProvider = factoryProvider;
    this.cpuStatsProvider = cpuStatsProvider;
  }

  @Override
  public final Object get() {
    // Providers are resolved here, once per call, not when the factory is created, so a fresh set
    // of dependencies is requested for every receiver.
    return new FusedWakeupBroadcastReceiver(timeProvider.get(), factoryProvider.get(), cpuStatsProvider.get());
  }

  public static FusedWakeupBroadcastReceiverFactory create(
      Provider<SystemTime> timeProvider,
      Provider<ISharedPreferencesFactory> factoryProvider,
      Provider<CpuStatsProvider> cpuStatsProvider) {
      return new FusedWakeupBroadcastReceiverFactory(timeProvider, factoryProvider, cpuStatsProvider);
  }
}
