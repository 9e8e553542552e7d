/*
 * A factory that builds a new HandlerType around a Handler on every get call. It fetches a fresh
 * Handler from the provider each time and can be obtained only through create.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HandlerTypeFactory implements Factory {
  private final Provider<Handler> handlerProvider;

  private HandlerTypeFactory(Provider<Handler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    Handler handler = handlerProvider.get();
    return new HandlerType(handler);
  }

  public static HandlerTypeFactory create(Provider<Handler> handlerProvider) {
    return new HandlerTypeFactory(handlerProvider);
  }
}
