/*
 * Supplies DirectoryProvider objects built from a FileStorage and a StorageSettings. Both are
 * fetched from their providers only when get is invoked.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DirFactory implements Factory {
  private final Provider<FileStorage> fileStorageProvider;

  private final Provider<StorageSettings> storageSettingsProvider;

  private DirFactory(Provider<FileStorage> fileStorageProvider, Provider<StorageSettings> storageSettingsProvider) {
    this.fileStorageProvider = fileStorageProvider;
    this.storageSettingsProvider = storageSettingsProvider;
  }

  @Override
  public final Object get() {
    // The file storage goes first and the settings second, matching the DirectoryProvider
    // constructor. Each call yields a new instance.
    return new DirectoryProvider(fileStorageProvider.get(), storageSettingsProvider.get());
  }

  public static DirFactory create(Provider<FileStorage> fileStorageProvider,
      Provider<StorageSettings> storageSettingsProvider) {
    return new DirFactory(fileStorageProvider, storageSettingsProvider);
  }
}
