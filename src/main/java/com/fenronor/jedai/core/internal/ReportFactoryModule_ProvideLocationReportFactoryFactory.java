package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportFactoryModule_ProvideLocationReportFactoryFactory implements Factory<IReportFactory> {
  private final ReportFactoryModule module;
  private final Provider<LocationReportFactory> factoryProvider;

  private ReportFactoryModule_ProvideLocationReportFactoryFactory(ReportFactoryModule module, Provider<LocationReportFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static ReportFactoryModule_ProvideLocationReportFactoryFactory create(ReportFactoryModule module, Provider<LocationReportFactory> factoryProvider) {
    return new ReportFactoryModule_ProvideLocationReportFactoryFactory(module, factoryProvider);
  }

  @Override
  public IReportFactory get() {
    return Preconditions.checkNotNullFromProvides(module.provideLocationReportFactory(factoryProvider.get()));
  }
}
