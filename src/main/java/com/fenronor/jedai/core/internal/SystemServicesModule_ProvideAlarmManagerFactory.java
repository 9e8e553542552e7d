package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SystemServicesModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final SystemServicesModule module;
  private final Provider<Context> contextProvider;

  private SystemServicesModule_ProvideAlarmManagerFactory(SystemServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SystemServicesModule_ProvideAlarmManagerFactory create(SystemServicesModule module, Provider<Context> contextProvider) {
    return new SystemServicesModule_ProvideAlarmManagerFactory(module, contextProvider);
  }

  @Override
  public AlarmManager get() {
    return Preconditions.checkNotNullFromProvides(module.provideAlarmManager(contextProvider.get()));
  }
}
