package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds a new StepEventListenerRegistry on every get(). Nothing is cached here.
 */
public final class StepEventListenerRegistryFactory implements Factory {
  private final Provider<StepEventSource> stepEventSourceProvider;

  private final Provider<ServiceLocator2> serviceLocatorProvider;

  private final Provider<TimerProvider> timerProvider;

  private final Provider<Handler> nullHandlerProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private StepEventListenerRegistryFactory(
      Provider<StepEventSource> stepEventSourceProvider,
      Provider<ServiceLocator2> serviceLocatorProvider,
      Provider<TimerProvider> timerProvider,
      Provider<Handler> nullHandlerProvider) {
    this.stepEventSourceProvider = stepEventSourceProvider;
    this.serviceLocatorProvider = serviceLocatorProvider;
    this.timerProvider = timerProvider;
    this.nullHandlerProvider = nullHandlerProvider;
  }

  @Override
  public final Object get() {
    // Every provider is queried on every call, so whether an argument is shared is decided by its
    // provider.
    return new StepEventListenerRegistry(stepEventSourceProvider.get(), serviceLocatorProvider.get(), timerProvider.get(), nullHandlerProvider.get());
  }

  public static StepEventListenerRegistryFactory create(
      Provider<StepEventSource> stepEventSourceProvider,
      Provider<ServiceLocator2> serviceLocatorProvider,
      Provider<TimerProvider> timerProvider,
      Provider<Handler> nullHandlerProvider) {
    return new StepEventListenerRegistryFactory(stepEventSourceProvider, serviceLocatorProvider, timerProvider, nullHandlerProvider);
  }
}
