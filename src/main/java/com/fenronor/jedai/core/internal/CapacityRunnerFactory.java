/*
 * Builds a new CapacityRunner on each get() call, taking its CapacityManager from the supplied
 * provider at that moment rather than when the factory is constructed.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CapacityRunnerFactory implements Factory<CapacityRunner> {
  private final Provider<CapacityManager> provider;

  private CapacityRunnerFactory(Provider<CapacityManager> provider) {
    this.provider = provider;
  }

  @Override
  public CapacityRunner get() {
    return new CapacityRunner(provider.get());
  }

  /**
   * This is the only way to obtain the factory, because the constructor is private.
   */
  public static CapacityRunnerFactory create(Provider<CapacityManager> provider) {
    return new CapacityRunnerFactory(provider);
  }
}
