/*
 * Supplies an IReportFactory for dependency injection. Each get call pulls ReportSettings from its
 * provider and passes them to ReportModule's provideReportFactory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * A creator of a {@link IReportFactory}.
 */
public final class ReportFactoryFactory implements Factory<IReportFactory> {
  private final ReportModule module;

  private final Provider<ReportSettings> reportSettingsProvider;

  private ReportFactoryFactory(ReportModule module,
      Provider<ReportSettings> reportSettingsProvider) {
    this.module = module;
    this.reportSettingsProvider = reportSettingsProvider;
  }

  @Override
  public IReportFactory get() {
    // A null from provideReportFactory raises an exception here instead of reaching the injection
    // site.
    return Preconditions.checkNotNullFromProvides(module.provideReportFactory(reportSettingsProvider.get()));
  }

  /**
   * The constructor is private, so this method is the only way to build the factory, and the
   * module instance it receives is reused for every get.
   */
  public static ReportFactoryFactory create(ReportModule module,
      Provider<ReportSettings> reportSettingsProvider) {
    return new ReportFactoryFactory(module, reportSettingsProvider);
  }
}
