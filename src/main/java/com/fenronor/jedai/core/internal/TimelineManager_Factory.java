package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TimelineManager_Factory implements Factory<TimelineManager> {
  private final Provider<ActivityTransitionEvent> activityTransitionEventProvider;
  private final Provider<StatsStore> statsStoreProvider;
  private final Provider<ConnectionMonitor> connectionMonitorProvider;
  private final Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider;
  private final Provider<ActivityUpdatesManager> activityUpdatesManagerProvider;
  private final Provider<Handler> handlerProvider;

  private TimelineManager_Factory(Provider<ActivityTransitionEvent> activityTransitionEventProvider, Provider<StatsStore> statsStoreProvider, Provider<ConnectionMonitor> connectionMonitorProvider, Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider, Provider<ActivityUpdatesManager> activityUpdatesManagerProvider, Provider<Handler> handlerProvider) {
    this.activityTransitionEventProvider = activityTransitionEventProvider;
    this.statsStoreProvider = statsStoreProvider;
    this.connectionMonitorProvider = connectionMonitorProvider;
    this.fusedWakeupSchedulerProvider = fusedWakeupSchedulerProvider;
    this.activityUpdatesManagerProvider = activityUpdatesManagerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static TimelineManager_Factory create(Provider<ActivityTransitionEvent> activityTransitionEventProvider, Provider<StatsStore> statsStoreProvider, Provider<ConnectionMonitor> connectionMonitorProvider, Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider, Provider<ActivityUpdatesManager> activityUpdatesManagerProvider, Provider<Handler> handlerProvider) {
    return new TimelineManager_Factory(activityTransitionEventProvider, statsStoreProvider, connectionMonitorProvider, fusedWakeupSchedulerProvider, activityUpdatesManagerProvider, handlerProvider);
  }

  @Override
  public TimelineManager get() {
    return new TimelineManager(activityTransitionEventProvider.get(), statsStoreProvider.get(), connectionMonitorProvider.get(), fusedWakeupSchedulerProvider.get(), activityUpdatesManagerProvider.get(), handlerProvider.get());
  }
}
