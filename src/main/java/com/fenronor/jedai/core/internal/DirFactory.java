package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new DirectoryProvider from a FileStorage and a StorageSettings. Both providers are
 * queried again on every get().
 */
public final class DirFactory implements Factory {
  private final Provider<FileStorage> canceledProvider;

  private final Provider<StorageSettings> wallpaperProvider;

  private DirFactory(Provider<FileStorage> canceledProvider, Provider<StorageSettings> wallpaperProvider) {
    this.canceledProvider = canceledProvider;
    this.wallpaperProvider = wallpaperProvider;
  }

  @Override
  public final Object get() {
    return new DirectoryProvider(canceledProvider.get(), wallpaperProvider.get());
  }

  public static DirFactory create(Provider<FileStorage> canceledProvider,
      Provider<StorageSettings> wallpaperProvider) {
    return new DirFactory(canceledProvider, wallpaperProvider);
  }
}
