/*
 * Dagger factory, built only through the static create method, that returns a fresh
 * ContextSharedPrefsFactory on every get call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextSharedPrefsFactoryProvider implements Factory<ContextSharedPrefsFactory> {
  private final Provider<Context> contextProvider;

  private ContextSharedPrefsFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextSharedPrefsFactory get() {
    // The Context is pulled from the provider on each call, not stored when this factory is
    // created.
    return new ContextSharedPrefsFactory(contextProvider.get());
  }

  public static ContextSharedPrefsFactoryProvider create(Provider<Context> contextProvider) {
    return new ContextSharedPrefsFactoryProvider(contextProvider);
  }
}
