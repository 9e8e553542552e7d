/*
 * Dagger factory that constructs a new BaseNotifier on each get() from five providers: a
 * TimerFactory, a Handler, a SystemTime, a NotifierSupport and a Context. TimerHandleFactory in
 * this package passes BaseNotifier lazily as one of the candidates to provideTimerHandle, so what
 * this factory builds can reach code through a TimerHandle.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceFactory implements Factory {
  private final Provider<TimerFactory> timerFactoryProvider;
  private final Provider<Handler> handlerProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<NotifierSupport> notifierSupportProvider;

  private final Provider<Context> contextProvider;

  private ServiceFactory(Provider<TimerFactory> timerFactoryProvider,
      Provider<Handler> handlerProvider,
      Provider<SystemTime> timeProvider, Provider<NotifierSupport> notifierSupportProvider,
      Provider<Context> contextProvider) {
    this.timerFactoryProvider = timerFactoryProvider;
    this.handlerProvider = handlerProvider;
    this.timeProvider = timeProvider;
    this.notifierSupportProvider = notifierSupportProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Arguments follow the BaseNotifier constructor order, and every provider is queried on each
    // call, so this factory caches nothing between notifiers.
    return new BaseNotifier(timerFactoryProvider.get(), handlerProvider.get(), timeProvider.get(), notifierSupportProvider.get(), contextProvider.get());
  }

  public static ServiceFactory create(
      Provider<TimerFactory> timerFactoryProvider,
      Provider<Handler> handlerProvider,
      Provider<SystemTime> timeProvider,
      Provider<NotifierSupport> notifierSupportProvider,
      Provider<Context> contextProvider) {
      return new ServiceFactory(timerFactoryProvider, handlerProvider, timeProvider, notifierSupportProvider, contextProvider);
  }
}
