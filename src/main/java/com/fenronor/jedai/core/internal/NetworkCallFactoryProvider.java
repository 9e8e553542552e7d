/*
 * Dagger factory that builds a new NetworkCallFactory on each get call from an Android Context and
 * a SystemTime, both resolved from stored providers at call time rather than when the factory is
 * built.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Provider;

public final class NetworkCallFactoryProvider implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private NetworkCallFactoryProvider(Provider<Context> contextProvider,
      Provider<SystemTime> systemTimeProvider) {
    this.contextProvider = contextProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  public static NetworkCallFactoryProvider create(Provider<Context> contextProvider,
      Provider<SystemTime> systemTimeProvider) {
    return new NetworkCallFactoryProvider(contextProvider, systemTimeProvider);
  }

  /**
   * Neither value is null-checked here; both go to the constructor as the providers return them.
   */
  @Override
  public final Object get() {
    return new NetworkCallFactory(contextProvider.get(), systemTimeProvider.get());
  }
}
