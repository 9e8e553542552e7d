/*
 * Builds RecordingService objects from seven dependencies: an Android Context, a LocationStore, a
 * ForegroundServiceManager, a TimerHandle, a SystemTime, a CpuStatsProvider and a
 * DebugEventCollector. Each is held as a provider and fetched only when get runs. A caller obtains
 * the factory through create and then calls get for every service instance it needs.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecordingServiceFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<LocationStore> locationStoreProvider;

  private final Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> managerProvider;

  private final Provider<TimerHandle> timerHandleProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

  private final Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider;

  private final Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> eventCollectorProvider;

  /**
   * The constructor is private so that create is the only way to build the factory. It stores the
   * providers as given, without checks.
   */
  private RecordingServiceFactory(Provider<Context> contextProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> managerProvider,
      Provider<TimerHandle> timerHandleProvider, Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider,
      Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> eventCollectorProvider) {
    this.contextProvider = contextProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.managerProvider = managerProvider;
    this.timerHandleProvider = timerHandleProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.cpuStatsProvider = cpuStatsProvider;
    this.eventCollectorProvider = eventCollectorProvider;
  }

  @Override
  public final Object get() {
    // Every call constructs a new RecordingService and reads all seven providers afresh. Whether
    // those providers return shared objects depends on how each one is bound.
    return new RecordingService(contextProvider.get(), locationStoreProvider.get(), managerProvider.get(), timerHandleProvider.get(), systemTimeProvider.get(), cpuStatsProvider.get(), eventCollectorProvider.get());
  }

  public static RecordingServiceFactory create(Provider<Context> contextProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> managerProvider,
      Provider<TimerHandle> timerHandleProvider, Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider,
      Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> eventCollectorProvider) {
    // Arguments pass through unchanged, in the order the constructor declares them.
    return new RecordingServiceFactory(contextProvider, locationStoreProvider, managerProvider, timerHandleProvider, systemTimeProvider, cpuStatsProvider, eventCollectorProvider);
  }
}
