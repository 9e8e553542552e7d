package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JedAIApiModule_ProvidePoiSyncServiceFactory implements Factory<PoiSyncService> {
  private final JedAIApiModule module;
  private final Provider<PoiSyncHandler> handlerProvider;

  private JedAIApiModule_ProvidePoiSyncServiceFactory(JedAIApiModule module, Provider<PoiSyncHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  public static JedAIApiModule_ProvidePoiSyncServiceFactory create(JedAIApiModule module, Provider<PoiSyncHandler> handlerProvider) {
    return new JedAIApiModule_ProvidePoiSyncServiceFactory(module, handlerProvider);
  }

  @Override
  public PoiSyncService get() {
    return Preconditions.checkNotNullFromProvides(module.providePoiSyncService(handlerProvider.get()));
  }
}
