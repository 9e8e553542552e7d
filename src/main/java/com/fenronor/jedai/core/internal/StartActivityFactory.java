/*
 * Obtains an activity starter by handing an ActivityStarterImpl, fetched from its provider on each
 * get, to ActivityStarterModule.provideActivityStarter.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StartActivityFactory implements Factory {
  private final ActivityStarterModule module;

  private final Provider<ActivityStarterImpl> provider;

  private StartActivityFactory(ActivityStarterModule module,
      Provider<ActivityStarterImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // The module decides what is returned for the impl, and a null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideActivityStarter(provider.get()));
  }

  public static StartActivityFactory create(ActivityStarterModule module,
      Provider<ActivityStarterImpl> provider) {
    return new StartActivityFactory(module, provider);
  }
}
