package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportFactoryModule_ProvideStatsReportFactoryFactory implements Factory<IReportFactory> {
  private final ReportFactoryModule module;
  private final Provider<StatsReportFactory> factoryProvider;

  private ReportFactoryModule_ProvideStatsReportFactoryFactory(ReportFactoryModule module, Provider<StatsReportFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static ReportFactoryModule_ProvideStatsReportFactoryFactory create(ReportFactoryModule module, Provider<StatsReportFactory> factoryProvider) {
    return new ReportFactoryModule_ProvideStatsReportFactoryFactory(module, factoryProvider);
  }

  @Override
  public IReportFactory get() {
    return Preconditions.checkNotNullFromProvides(module.provideStatsReportFactory(factoryProvider.get()));
  }
}
