/*
 * Dagger factory for NotifyWorker. create stores four providers, and each get call pulls one value
 * from every provider and constructs a new worker from them.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotifyWorkerFactory implements Factory {
  private final Provider<NotifySource> notifyProvider;

  private final Provider<CallbackHolder> callbackProvider;

  private final Provider<TimerProvider> timerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * The constructor is private, so create is the only way to build this factory.
   */
  private NotifyWorkerFactory(
      Provider<NotifySource> notifyProvider,
      Provider<CallbackHolder> callbackProvider,
      Provider<TimerProvider> timerProvider,
      Provider<Handler> handlerProvider) {
    this.notifyProvider = notifyProvider;
    this.callbackProvider = callbackProvider;
    this.timerProvider = timerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // Providers are queried on each get in constructor-argument order; whether the resulting
    // dependencies are shared between workers depends on each provider's scope, not on this
    // factory.
    return new NotifyWorker(notifyProvider.get(), callbackProvider.get(), timerProvider.get(), handlerProvider.get());
  }

  public static NotifyWorkerFactory create(
      Provider<NotifySource> notifyProvider,
      Provider<CallbackHolder> callbackProvider,
      Provider<TimerProvider> timerProvider,
      Provider<Handler> handlerProvider) {
    return new NotifyWorkerFactory(notifyProvider, callbackProvider, timerProvider, handlerProvider);
  }
}
