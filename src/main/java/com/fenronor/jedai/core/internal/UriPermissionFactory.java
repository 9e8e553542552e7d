/*
 * Produces a fresh UriPermissionChecker on each get(), built from a Context and a SystemTime taken
 * from their providers at that call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UriPermissionFactory implements Factory<UriPermissionChecker> {
  private final Provider<Context> contextProvider;

  private final  Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private UriPermissionFactory(Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public UriPermissionChecker get() {
    // Both providers are queried on every call, context first. Whether they hand back shared or
    // new instances depends on how they were bound.
    return new UriPermissionChecker(contextProvider.get(), timeProvider.get());
  }

  public static UriPermissionFactory create(Provider<Context> contextProvider,
                                            Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    return new UriPermissionFactory(contextProvider, timeProvider);
  }
}
