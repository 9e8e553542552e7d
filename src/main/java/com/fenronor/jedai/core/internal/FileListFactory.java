package com.fenronor.jedai.core.internal;

import dagger.internal.b_2;
import dagger.internal.d_2;
import dagger.internal.e_2;

/**
 * Builds the FileList by passing FileListStorage to FileListModule.createFileList. The result
 * passes checkNotNullFromProvides before the cast.
 */
public final class FileListFactory implements b_2 {
   private final FileListModule listSource;
   private final e_2<FileListStorage> storageProvider;

   private FileListFactory(FileListModule listSource, e_2<FileListStorage> storageProvider) {
      this.listSource = listSource;
      this.storageProvider = storageProvider;
   }

   public static FileListFactory create(FileListModule listSource, e_2<FileListStorage> storageProvider) {
      return new FileListFactory(listSource, storageProvider);
   }

   @Override
   public final Object get() {
      return (FileList)d_2.checkNotNullFromProvides(this.listSource.createFileList(this.storageProvider.get()));
   }
}
