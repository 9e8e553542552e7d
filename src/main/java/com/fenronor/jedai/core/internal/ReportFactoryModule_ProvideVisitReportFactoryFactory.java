package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportFactoryModule_ProvideVisitReportFactoryFactory implements Factory<IReportFactory> {
  private final ReportFactoryModule module;
  private final Provider<VisitReportFactory> factoryProvider;

  private ReportFactoryModule_ProvideVisitReportFactoryFactory(ReportFactoryModule module, Provider<VisitReportFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static ReportFactoryModule_ProvideVisitReportFactoryFactory create(ReportFactoryModule module, Provider<VisitReportFactory> factoryProvider) {
    return new ReportFactoryModule_ProvideVisitReportFactoryFactory(module, factoryProvider);
  }

  @Override
  public IReportFactory get() {
    return Preconditions.checkNotNullFromProvides(module.provideVisitReportFactory(factoryProvider.get()));
  }
}
