package com.fenronor.jedai.core.internal;

import dagger.internal.Provider;

public final class InternalMetaDataGenerator_Factory implements dagger.internal.Factory {
  private final Provider<DatabaseOpenHelper> helperProvider;

  private final Provider<DatabaseOpenHelper> secondaryHelperProvider;

  private final Provider<ClusterStorage> clusterStorageProvider;

  private InternalMetaDataGenerator_Factory(Provider<DatabaseOpenHelper> helperProvider,
      Provider<DatabaseOpenHelper> secondaryHelperProvider,
      Provider<ClusterStorage> clusterStorageProvider) {
    this.helperProvider = helperProvider;
    this.secondaryHelperProvider = secondaryHelperProvider;
    this.clusterStorageProvider = clusterStorageProvider;
  }

  public static InternalMetaDataGenerator_Factory create(Provider<DatabaseOpenHelper> helperProvider,
      Provider<DatabaseOpenHelper> secondaryHelperProvider,
      Provider<ClusterStorage> clusterStorageProvider) {
    return new InternalMetaDataGenerator_Factory(helperProvider, secondaryHelperProvider, clusterStorageProvider);
  }

  @Override
  public final Object get() {
    return new MetaDataGenerator(helperProvider.get(), secondaryHelperProvider.get(), clusterStorageProvider.get());
  }
}
