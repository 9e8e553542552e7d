/*
 * Builds ActivityTypeSetter instances for the dependency graph. create stores five providers, and
 * each get call pulls a value from every provider and passes them to the ActivityTypeSetter
 * constructor. Nothing is cached here, so whether the timer factory, handler, clock, byte source
 * or context is shared between instances depends on the bound providers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivityTypeSetterFactory implements Factory {
  private final Provider<TimerFactory> timerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<BytesProvider> bytesProvider;

  private final Provider<Context> contextProvider;

  private ActivityTypeSetterFactory(Provider<TimerFactory> timerProvider,
      Provider<Handler> handlerProvider, Provider<SystemTime> timeProvider,
      Provider<BytesProvider> bytesProvider, Provider<Context> contextProvider) {
    this.timerProvider = timerProvider;
    this.handlerProvider = handlerProvider;
    this.timeProvider = timeProvider;
    this.bytesProvider = bytesProvider;
    this.contextProvider = contextProvider;
  }

  public static ActivityTypeSetterFactory create(Provider<TimerFactory> timerProvider,
      Provider<Handler> handlerProvider, Provider<SystemTime> timeProvider,
      Provider<BytesProvider> bytesProvider, Provider<Context> contextProvider) {
    return new ActivityTypeSetterFactory(timerProvider, handlerProvider, timeProvider,
        bytesProvider, contextProvider);
  }

  @Override
  public Object get() {
    // get returns Object because Factory is used raw here, so callers must cast the result to
    // ActivityTypeSetter; a new instance is built on every call.
    return new ActivityTypeSetter(timerProvider.get(), handlerProvider.get(), timeProvider.get(), bytesProvider.get(), contextProvider.get());
  }
}
