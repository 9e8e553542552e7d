package com.fenronor.jedai.core.internal;

public final class CoreModule_ProvideTransitionBroadcastReceiverFactory implements dagger.internal.Factory<TransitionBroadcastReceiver> {
  private final CoreModule module;

  private final dagger.internal.Provider<StatsStore> restartProvider;

  private CoreModule_ProvideTransitionBroadcastReceiverFactory(CoreModule module,
      dagger.internal.Provider<StatsStore> restartProvider) {
    this.module = module;
    this.restartProvider = restartProvider;
  }

  public static CoreModule_ProvideTransitionBroadcastReceiverFactory create(CoreModule module,
      dagger.internal.Provider<StatsStore> restartProvider) {
    return new CoreModule_ProvideTransitionBroadcastReceiverFactory(module, restartProvider);
  }

  @Override
  public TransitionBroadcastReceiver get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTransitionBroadcastReceiver(restartProvider.get()));
  }
}
