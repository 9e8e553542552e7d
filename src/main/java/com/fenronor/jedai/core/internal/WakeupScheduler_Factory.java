package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WakeupScheduler_Factory implements Factory<WakeupScheduler> {
  private final Provider<AlarmScheduler> alarmSchedulerProvider;
  private final Provider<Context> contextProvider;

  private WakeupScheduler_Factory(Provider<AlarmScheduler> alarmSchedulerProvider, Provider<Context> contextProvider) {
    this.alarmSchedulerProvider = alarmSchedulerProvider;
    this.contextProvider = contextProvider;
  }

  public static WakeupScheduler_Factory create(Provider<AlarmScheduler> alarmSchedulerProvider, Provider<Context> contextProvider) {
    return new WakeupScheduler_Factory(alarmSchedulerProvider, contextProvider);
  }

  @Override
  public WakeupScheduler get() {
    return new WakeupScheduler(alarmSchedulerProvider.get(), contextProvider.get());
  }
}
