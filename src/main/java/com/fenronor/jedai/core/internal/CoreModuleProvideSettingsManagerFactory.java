/*
 * Supplies the settings manager to dependency injection. Each get() takes a SettingsStore from the
 * provider and passes it to CoreModule.provideSettingsManager. Dagger's checkNotNullFromProvides
 * throws if that method returns null, so get() never returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModuleProvideSettingsManagerFactory implements Factory {
  private final CoreModule module;
  private final Provider<SettingsStore> provider;

  private CoreModuleProvideSettingsManagerFactory(CoreModule module, Provider<SettingsStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CoreModuleProvideSettingsManagerFactory create(CoreModule module,
      Provider<SettingsStore> provider) {
    return new CoreModuleProvideSettingsManagerFactory(module, provider);
  }

  @Override
  public final Object get() {
    return (Preconditions.checkNotNullFromProvides(module.provideSettingsManager(provider.get())));
  }
}
