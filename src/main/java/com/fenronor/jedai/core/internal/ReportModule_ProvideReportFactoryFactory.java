package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportModule_ProvideReportFactoryFactory implements Factory<IReportFactory> {
  private final ReportModule module;

  private final Provider<ReportSource> reportSourceProvider;

  private ReportModule_ProvideReportFactoryFactory(ReportModule module, Provider<ReportSource> reportSourceProvider) {
    this.module = module;
    this.reportSourceProvider = reportSourceProvider;
  }

  @Override
  public IReportFactory get() {
    return Preconditions.checkNotNullFromProvides(module.provideReportFactory(reportSourceProvider.get()));
  }

  public static ReportModule_ProvideReportFactoryFactory create(ReportModule module,
      Provider<ReportSource> reportSourceProvider) {
    return new ReportModule_ProvideReportFactoryFactory(module, reportSourceProvider);
  }
}
