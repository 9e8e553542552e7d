/*
 * Builds ScheduledService objects from the same seven dependencies that RecordingServiceFactory
 * uses: Context, LocationStore, ForegroundServiceManager, TimerHandle, SystemTime,
 * CpuStatsProvider and DebugEventCollector. The factory stores only providers, and get resolves
 * all of them and constructs the service. No dependency is looked up before a ScheduledService is
 * requested.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduledServiceFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<LocationStore> locationStoreProvider;

  private final Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> managerProvider;

  private final Provider<TimerHandle> timerHandleProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

  private final Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider;

  private final Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> eventCollectorProvider;

  /**
   * Kept private; instances come from create, which forwards the seven providers in declaration
   * order.
   */
  private ScheduledServiceFactory(Provider<Context> contextProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> managerProvider,
      Provider<TimerHandle> timerHandleProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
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
    // Each call returns a new ScheduledService. If any provider throws, no service is built and
    // the exception reaches the caller.
    return new ScheduledService(contextProvider.get(), locationStoreProvider.get(), managerProvider.get(), timerHandleProvider.get(), systemTimeProvider.get(), cpuStatsProvider.get(), eventCollectorProvider.get());
  }

  public static ScheduledServiceFactory create(Provider<Context> contextProvider,
      Provider<LocationStore> locationStoreProvider,
      Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> managerProvider,
      Provider<TimerHandle> timerHandleProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider,
      Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> eventCollectorProvider) {
    // Performs no validation, so a null provider fails only later, when get dereferences it.
    return new ScheduledServiceFactory(contextProvider, locationStoreProvider, managerProvider, timerHandleProvider, systemTimeProvider, cpuStatsProvider, eventCollectorProvider);
  }
}
