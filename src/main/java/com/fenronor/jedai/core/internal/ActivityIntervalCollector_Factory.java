package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityIntervalCollector_Factory implements Factory<ActivityIntervalCollector> {
  private final Provider<ActivityModelMapper> mapperProvider;
  private final Provider<DatabaseApi> databaseProvider;

  private ActivityIntervalCollector_Factory(Provider<ActivityModelMapper> mapperProvider, Provider<DatabaseApi> databaseProvider) {
    this.mapperProvider = mapperProvider;
    this.databaseProvider = databaseProvider;
  }

  public static ActivityIntervalCollector_Factory create(Provider<ActivityModelMapper> mapperProvider, Provider<DatabaseApi> databaseProvider) {
    return new ActivityIntervalCollector_Factory(mapperProvider, databaseProvider);
  }

  @Override
  public ActivityIntervalCollector get() {
    return new ActivityIntervalCollector(mapperProvider.get(), databaseProvider.get());
  }
}
