package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the FileList by passing FileListStorage to FileListModule.createFileList. The result
 * passes checkNotNullFromProvides before the cast.
 */
public final class FileListFactory implements Factory {
   private final FileListModule listSource;
   private final Provider<FileListStorage> storageProvider;

   private FileListFactory(FileListModule listSource, Provider<FileListStorage> storageProvider) {
      this.listSource = listSource;
      this.storageProvider = storageProvider;
   }

   public static FileListFactory create(FileListModule listSource, Provider<FileListStorage> storageProvider) {
      return new FileListFactory(listSource, storageProvider);
   }

   @Override
   public final Object get() {
      return Preconditions.checkNotNullFromProvides(this.listSource.createFileList(this.storageProvider.get()));
   }
}
