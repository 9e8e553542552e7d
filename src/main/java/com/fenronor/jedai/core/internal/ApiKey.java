package com.fenronor.jedai.core.internal;

public final class ApiKey implements dagger.internal.Factory<LocationHistory> {
  private final JedAI module;

  private final dagger.internal.Provider<LocationDataSource> provider;

  private ApiKey(JedAI module, dagger.internal.Provider<LocationDataSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ApiKey create(JedAI module, dagger.internal.Provider<LocationDataSource> provider) {
    return new ApiKey(module, provider);
  }

  @Override
  public LocationHistory get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocationHistory(provider.get()));
  }
}
