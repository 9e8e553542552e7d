/*
 * Supplies a DatabaseOpenHelper to Dagger by calling provideDatabaseOpenHelper on a held
 * DebugEventCollector with a freshly resolved ReportMetaData.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseOpenHelperFactory implements dagger.internal.Factory {
  private final DebugEventCollector collector;

  private final Provider<ReportMetaData> reportMetaDataProvider;

  private DatabaseOpenHelperFactory(DebugEventCollector collector,
      Provider<ReportMetaData> reportMetaDataProvider) {
    this.collector = collector;
    this.reportMetaDataProvider = reportMetaDataProvider;
  }

  public static DatabaseOpenHelperFactory create(DebugEventCollector collector,
      Provider<ReportMetaData> reportMetaDataProvider) {
    return new DatabaseOpenHelperFactory(collector, reportMetaDataProvider);
  }

  /**
   * A null from the collector makes checkNotNullFromProvides throw rather than return, and the
   * cast is checked at run time.
   */
  @Override
  public final Object get() {
    return (DatabaseOpenHelper) Preconditions.checkNotNullFromProvides(collector.provideDatabaseOpenHelper(reportMetaDataProvider.get()));
  }
}
