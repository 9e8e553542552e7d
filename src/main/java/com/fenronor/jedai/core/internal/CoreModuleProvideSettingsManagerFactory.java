package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreModuleProvideSettingsManagerFactory implements Factory {
  private final CoreModule builder;
  private final Provider<SettingsStore> provider;

  private CoreModuleProvideSettingsManagerFactory(CoreModule builder, Provider<SettingsStore> provider) {
    this.builder = builder;
    this.provider = provider;
  }

  public static CoreModuleProvideSettingsManagerFactory create(CoreModule builder,
      Provider<SettingsStore> provider) {
    return new CoreModuleProvideSettingsManagerFactory(builder, provider);
  }

  @Override
  public final Object get() {
    return (Preconditions.checkNotNullFromProvides(builder.provideSettingsManager(provider.get())));
  }
}
