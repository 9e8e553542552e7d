package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StatsReportFactory_Factory implements Factory<StatsReportFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<StatsStore> statsStoreProvider;

  private StatsReportFactory_Factory(Provider<Context> contextProvider, Provider<StatsStore> statsStoreProvider) {
    this.contextProvider = contextProvider;
    this.statsStoreProvider = statsStoreProvider;
  }

  public static StatsReportFactory_Factory create(Provider<Context> contextProvider, Provider<StatsStore> statsStoreProvider) {
    return new StatsReportFactory_Factory(contextProvider, statsStoreProvider);
  }

  @Override
  public StatsReportFactory get() {
    return new StatsReportFactory(contextProvider.get(), statsStoreProvider.get());
  }
}
