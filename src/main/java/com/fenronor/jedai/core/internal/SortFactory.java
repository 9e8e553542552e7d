/*
 * Dagger factory that builds a new SortHelper on every get() call from a Context and a Handler,
 * each read from its provider at call time; nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SortFactory
    implements Factory
{
  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  private SortFactory(Provider<Context> contextProvider, Provider<Handler> handlerProvider) {

    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
  }

  public static SortFactory create(Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {
    return new SortFactory(contextProvider, handlerProvider);
  }

  @Override
  public final Object get() {
    // The Context is read before the Handler; both are passed straight to the SortHelper
    // constructor.
    Context context = contextProvider.get();
    Handler handler = handlerProvider.get();
    return new SortHelper(context, handler);
  }
}
