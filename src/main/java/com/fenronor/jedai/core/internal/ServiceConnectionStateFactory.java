/*
 * Dagger factory that builds a new ServiceConnectionState on each get() from a service lifecycle,
 * a foreground service controller and a system time, each fetched from its provider when get()
 * runs.
 */
package com.fenronor.jedai.core.internal;

public final class ServiceConnectionStateFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider<ServiceLifecycle> lifecycleProvider;

  private final dagger.internal.Provider<ForegroundServiceController> controllerProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private ServiceConnectionStateFactory(dagger.internal.Provider<ServiceLifecycle> lifecycleProvider,
      dagger.internal.Provider<ForegroundServiceController> controllerProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.controllerProvider = controllerProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Stores the three providers without calling them, so creating the factory creates none of the
   * dependencies.
   */
  public static ServiceConnectionStateFactory create(dagger.internal.Provider<ServiceLifecycle> lifecycleProvider,
      dagger.internal.Provider<ForegroundServiceController> controllerProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    return new ServiceConnectionStateFactory(lifecycleProvider, controllerProvider, timeProvider);
  }

  @Override
  public Object get() {
    // No null check is applied here, unlike a provides-method factory, since a constructor call
    // never returns null; a new instance is made on every call.
    return new ServiceConnectionState(lifecycleProvider.get(), controllerProvider.get(), timeProvider.get());
  }
}
