package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportFactoryModule_ProvideActivityReportFactoryFactory implements Factory<IReportFactory> {
  private final ReportFactoryModule module;
  private final Provider<ActivityReportFactory> factoryProvider;

  private ReportFactoryModule_ProvideActivityReportFactoryFactory(ReportFactoryModule module, Provider<ActivityReportFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static ReportFactoryModule_ProvideActivityReportFactoryFactory create(ReportFactoryModule module, Provider<ActivityReportFactory> factoryProvider) {
    return new ReportFactoryModule_ProvideActivityReportFactoryFactory(module, factoryProvider);
  }

  @Override
  public IReportFactory get() {
    return Preconditions.checkNotNullFromProvides(module.provideActivityReportFactory(factoryProvider.get()));
  }
}
