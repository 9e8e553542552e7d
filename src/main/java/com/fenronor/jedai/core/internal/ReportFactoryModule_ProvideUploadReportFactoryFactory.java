package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportFactoryModule_ProvideUploadReportFactoryFactory implements Factory<IReportFactory> {
  private final ReportFactoryModule module;
  private final Provider<UploadReportFactory> factoryProvider;

  private ReportFactoryModule_ProvideUploadReportFactoryFactory(ReportFactoryModule module, Provider<UploadReportFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static ReportFactoryModule_ProvideUploadReportFactoryFactory create(ReportFactoryModule module, Provider<UploadReportFactory> factoryProvider) {
    return new ReportFactoryModule_ProvideUploadReportFactoryFactory(module, factoryProvider);
  }

  @Override
  public IReportFactory get() {
    return Preconditions.checkNotNullFromProvides(module.provideUploadReportFactory(factoryProvider.get()));
  }
}
