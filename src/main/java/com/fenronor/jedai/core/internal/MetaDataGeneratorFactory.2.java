package com.fenronor.jedai.core.internal;

import dagger.internal.Provider;

public final class MetaDataGeneratorFactory implements dagger.internal.Factory {
  private final Provider<DatabaseOpenHelper> helperProvider;

  private final Provider<DatabaseOpenHelper> secondaryHelperProvider;

  private final Provider<ClusterStorage> clusterStorageProvider;

  private MetaDataGeneratorFactory(Provider<DatabaseOpenHelper> helperProvider,
      Provider<DatabaseOpenHelper> secondaryHelperProvider,
      Provider<ClusterStorage> clusterStorageProvider) {
    this.helperProvider = helperProvider;
    this.secondaryHelperProvider = secondaryHelperProvider;
    this.clusterStorageProvider = clusterStorageProvider;
  }

  public static MetaDataGeneratorFactory create(Provider<DatabaseOpenHelper> helperProvider,
      Provider<DatabaseOpenHelper> secondaryHelperProvider,
      Provider<ClusterStorage> clusterStorageProvider) {
    return new MetaDataGeneratorFactory(helperProvider, secondaryHelperProvider, clusterStorageProvider);
  }

  @Override
  public final Object get() {
    return new MetaDataGenerator(helperProvider.get(), secondaryHelperProvider.get(), clusterStorageProvider.get());
  }
}
