package com.fenronor.jedai.core.internal;

public final class CoreModule_ProvideTransitionBroadcastReceiverFactory implements dagger.internal.Factory<TransitionBroadcastReceiver> {
  private final CoreModule module;

  private final dagger.internal.Provider<StatsStore> statsStoreProvider;

  private CoreModule_ProvideTransitionBroadcastReceiverFactory(CoreModule module,
      dagger.internal.Provider<StatsStore> statsStoreProvider) {
    this.module = module;
    this.statsStoreProvider = statsStoreProvider;
  }

  public static CoreModule_ProvideTransitionBroadcastReceiverFactory create(CoreModule module,
      dagger.internal.Provider<StatsStore> statsStoreProvider) {
    return new CoreModule_ProvideTransitionBroadcastReceiverFactory(module, statsStoreProvider);
  }

  @Override
  public TransitionBroadcastReceiver get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTransitionBroadcastReceiver(statsStoreProvider.get()));
  }
}
