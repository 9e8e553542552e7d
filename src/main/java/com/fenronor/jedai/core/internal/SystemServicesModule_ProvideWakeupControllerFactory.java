package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SystemServicesModule_ProvideWakeupControllerFactory implements Factory<WakeupController> {
  private final SystemServicesModule module;
  private final Provider<WakeupScheduler> wakeupSchedulerProvider;

  private SystemServicesModule_ProvideWakeupControllerFactory(SystemServicesModule module, Provider<WakeupScheduler> wakeupSchedulerProvider) {
    this.module = module;
    this.wakeupSchedulerProvider = wakeupSchedulerProvider;
  }

  public static SystemServicesModule_ProvideWakeupControllerFactory create(SystemServicesModule module, Provider<WakeupScheduler> wakeupSchedulerProvider) {
    return new SystemServicesModule_ProvideWakeupControllerFactory(module, wakeupSchedulerProvider);
  }

  @Override
  public WakeupController get() {
    return Preconditions.checkNotNullFromProvides(module.provideWakeupController(wakeupSchedulerProvider.get()));
  }
}
