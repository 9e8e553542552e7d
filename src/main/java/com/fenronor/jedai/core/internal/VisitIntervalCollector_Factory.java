package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitIntervalCollector_Factory implements Factory<VisitIntervalCollector> {
  private final Provider<VisitTable> visitTableProvider;
  private final Provider<VisitModelMapper> mapperProvider;
  private final Provider<DatabaseApi> databaseProvider;

  private VisitIntervalCollector_Factory(Provider<VisitTable> visitTableProvider, Provider<VisitModelMapper> mapperProvider, Provider<DatabaseApi> databaseProvider) {
    this.visitTableProvider = visitTableProvider;
    this.mapperProvider = mapperProvider;
    this.databaseProvider = databaseProvider;
  }

  public static VisitIntervalCollector_Factory create(Provider<VisitTable> visitTableProvider, Provider<VisitModelMapper> mapperProvider, Provider<DatabaseApi> databaseProvider) {
    return new VisitIntervalCollector_Factory(visitTableProvider, mapperProvider, databaseProvider);
  }

  @Override
  public VisitIntervalCollector get() {
    return new VisitIntervalCollector(visitTableProvider.get(), mapperProvider.get(), databaseProvider.get());
  }
}
