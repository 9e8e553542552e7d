package com.fenronor.jedai.core.internal;

public final class BaseRequest implements dagger.internal.Factory<TransitionBroadcastReceiver> {
  private final CoreModule range;

  private final dagger.internal.Provider<StatsStore> restartProvider;

  private BaseRequest(CoreModule range,
      dagger.internal.Provider<StatsStore> restartProvider) {
    this.range = range;
    this.restartProvider = restartProvider;
  }

  public static BaseRequest create(CoreModule range,
      dagger.internal.Provider<StatsStore> restartProvider) {
    return new BaseRequest(range, restartProvider);
  }

  @Override
  public TransitionBroadcastReceiver get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(range.provideTransitionBroadcastReceiver(restartProvider.get()));
  }
}
