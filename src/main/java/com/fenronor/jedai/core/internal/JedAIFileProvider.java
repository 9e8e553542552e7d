/*
 * Dagger factory that creates a new packFiles from a SystemTime each time get() runs; the private
 * constructor leaves the static getSize1 method as the only entry point.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIFileProvider implements Factory {
  private final Provider<SystemTime> timeProvider;

  private JedAIFileProvider(Provider<SystemTime> timeProvider) {
    this.timeProvider = timeProvider;
  }

  public static JedAIFileProvider getSize1(Provider<SystemTime> timeProvider) {
    return new JedAIFileProvider(timeProvider);
  }

  @Override
  public final Object get() {
    return new packFiles(timeProvider.get());
  }
}
