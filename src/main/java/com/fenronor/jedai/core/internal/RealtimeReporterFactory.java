/*
 * Dagger factory that builds a new RealtimeReporter on every get() call, wired to the Handler its
 * provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RealtimeReporterFactory
    implements Factory
{
  private final Provider<Handler> handlerProvider;

  private RealtimeReporterFactory(Provider<Handler> handlerProvider) {

    this.handlerProvider = handlerProvider;
  }

  public static RealtimeReporterFactory create(Provider<Handler> handlerProvider) {
    return new RealtimeReporterFactory(handlerProvider);
  }

  @Override
  public final Object get() {
    Handler handler = handlerProvider.get();
    return new RealtimeReporter(handler);
  }
}
