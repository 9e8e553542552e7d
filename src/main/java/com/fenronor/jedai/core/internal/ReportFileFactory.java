package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Takes a ReportFileImpl from saltProvider and passes it through
 * ReportFileModule.provideReportFile. A null result throws NullPointerException.
 */
public final class ReportFileFactory implements Factory {
  private final ReportFileModule reportFile;

  private final Provider<ReportFileImpl> saltProvider;

  private ReportFileFactory(ReportFileModule reportFile,
      Provider<ReportFileImpl> saltProvider) {
    this.reportFile = reportFile;
    this.saltProvider = saltProvider;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(reportFile.provideReportFile(saltProvider.get()));
  }

  public static ReportFileFactory create(ReportFileModule reportFile,
      Provider<ReportFileImpl> saltProvider) {
    return new ReportFileFactory(reportFile, saltProvider);
  }
}
