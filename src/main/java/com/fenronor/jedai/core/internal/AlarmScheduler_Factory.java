package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlarmScheduler_Factory implements Factory<AlarmScheduler> {
  private final Provider<Context> contextProvider;
  private final Provider<AlarmManager> alarmManagerProvider;

  private AlarmScheduler_Factory(Provider<Context> contextProvider, Provider<AlarmManager> alarmManagerProvider) {
    this.contextProvider = contextProvider;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  public static AlarmScheduler_Factory create(Provider<Context> contextProvider, Provider<AlarmManager> alarmManagerProvider) {
    return new AlarmScheduler_Factory(contextProvider, alarmManagerProvider);
  }

  @Override
  public AlarmScheduler get() {
    return new AlarmScheduler(contextProvider.get(), alarmManagerProvider.get());
  }
}
