/*
 * Builds a DatabasePacker from a StartedChecker and a SystemTime, both resolved from their
 * providers on every get call, so each call yields a new packer instance.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PackDatabasesFactory implements Factory {
  private final Provider<StartedChecker> startedProvider;

  private final Provider<SystemTime> timeProvider;

  private PackDatabasesFactory(Provider<StartedChecker> startedProvider,
      Provider<SystemTime> timeProvider) {
    this.startedProvider = startedProvider;
    this.timeProvider = timeProvider;
  }

  public static PackDatabasesFactory create(Provider<StartedChecker> startedProvider,
      Provider<SystemTime> timeProvider) {
    return new PackDatabasesFactory(startedProvider, timeProvider);
  }

  @Override
  public Object get() {
    // The started checker is passed first and the clock second, matching the DatabasePacker
    // constructor.
    return new DatabasePacker(startedProvider.get(), timeProvider.get());
  }
}
