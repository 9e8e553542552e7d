/*
 * Supplies the report file binding to the Dagger graph. The module is fixed at creation, while the
 * ReportFileImpl is resolved anew on each get call, so get is the only place a dependency lookup
 * occurs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Takes a ReportFileImpl from reportFileImplProvider and passes it through
 * ReportFileModule.provideReportFile. A null result throws NullPointerException.
 */
public final class ReportFileFactory implements Factory {
  private final ReportFileModule module;

  private final Provider<ReportFileImpl> reportFileImplProvider;

  private ReportFileFactory(ReportFileModule module,
      Provider<ReportFileImpl> reportFileImplProvider) {
    this.module = module;
    this.reportFileImplProvider = reportFileImplProvider;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.provideReportFile(reportFileImplProvider.get()));
  }

  public static ReportFileFactory create(ReportFileModule module,
      Provider<ReportFileImpl> reportFileImplProvider) {
    // Construction goes through create because the constructor is private, and neither argument is
    // checked for null here.
    return new ReportFileFactory(module, reportFileImplProvider);
  }
}
