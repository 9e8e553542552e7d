/*
 * Supplies a FileList by fetching a FileListStorage from its provider and handing it to
 * FileListModule.createFileList, once per get() call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FileListFactory implements Factory {
   private final FileListModule module;
   private final Provider<FileListStorage> storageProvider;

   private FileListFactory(FileListModule module, Provider<FileListStorage> storageProvider) {
      this.module = module;
      this.storageProvider = storageProvider;
   }

   public static FileListFactory create(FileListModule module, Provider<FileListStorage> storageProvider) {
      return new FileListFactory(module, storageProvider);
   }

   @Override
   public final Object get() {
      // checkNotNullFromProvides throws NullPointerException if createFileList returns null, so
      // this factory never hands out a null FileList.
      return Preconditions.checkNotNullFromProvides(this.module.createFileList(this.storageProvider.get()));
   }
}
