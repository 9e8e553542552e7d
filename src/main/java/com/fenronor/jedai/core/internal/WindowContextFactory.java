/*
 * Supplies whatever ConfigurationContextModule.provideConfigurationContext returns for a
 * ConfigurationContextImpl, which is fetched from the displayContextProvider field on each get
 * call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WindowContextFactory implements Factory {
  private final ConfigurationContextModule module;

  private final Provider<ConfigurationContextImpl> displayContextProvider;

  private WindowContextFactory(ConfigurationContextModule module,
      Provider<ConfigurationContextImpl> displayContextProvider) {
    this.module = module;
    this.displayContextProvider = displayContextProvider;
  }

  @Override
  public final Object get() {
    // The module instance stays the same for the factory's lifetime. A null result is rejected
    // with NullPointerException before it reaches callers.
    return Preconditions.checkNotNullFromProvides(module.provideConfigurationContext(displayContextProvider.get()));
  }

  public static WindowContextFactory create(ConfigurationContextModule module,
      Provider<ConfigurationContextImpl> displayContextProvider) {
    return new WindowContextFactory(module, displayContextProvider);
  }
}
