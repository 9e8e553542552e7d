package com.fenronor.jedai.core.internal;

public final class JedAI_ProvideLocationHistoryFactory implements dagger.internal.Factory<LocationHistory> {
  private final JedAI module;

  private final dagger.internal.Provider<LocationDataSource> provider;

  private JedAI_ProvideLocationHistoryFactory(JedAI module, dagger.internal.Provider<LocationDataSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static JedAI_ProvideLocationHistoryFactory create(JedAI module, dagger.internal.Provider<LocationDataSource> provider) {
    return new JedAI_ProvideLocationHistoryFactory(module, provider);
  }

  @Override
  public LocationHistory get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocationHistory(provider.get()));
  }
}
