/*
 * Builds a ClientSettingsBuilder on demand for the Dagger graph. It reads a SystemTime from the
 * stored provider each time get is called, not when the factory is created.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClientSettingsBuilderFactory implements Factory {
  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

  private ClientSettingsBuilderFactory(Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider) {
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public final Object get() {
    // Every call makes a new builder, and this is the only place the provider is queried.
    return new ClientSettingsBuilder(systemTimeProvider.get());
  }

  public static ClientSettingsBuilderFactory create(Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider) {
    return new ClientSettingsBuilderFactory(systemTimeProvider);
  }
}
