package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.b_2;
import dagger.internal.e_2;

/**
 * Supplies a new FileListStorage on every get(). FileListFactory consumes this type to build the
 * FileList.
 */
public final class StorageFactory implements b_2 {
   private final e_2<DatabaseApi> databaseApiProvider;
   private final e_2<ISharedPreferencesFactory> preferencesFactoryProvider;
   private final e_2<SystemTime> systemTimeProvider;

   private StorageFactory(e_2<DatabaseApi> databaseApiProvider, e_2<ISharedPreferencesFactory> preferencesFactoryProvider, e_2<SystemTime> systemTimeProvider) {
      this.databaseApiProvider = databaseApiProvider;
      this.preferencesFactoryProvider = preferencesFactoryProvider;
      this.systemTimeProvider = systemTimeProvider;
   }

   public static StorageFactory create(e_2<DatabaseApi> databaseApiProvider, e_2<ISharedPreferencesFactory> preferencesFactoryProvider, e_2<SystemTime> systemTimeProvider) {
      return new StorageFactory(databaseApiProvider, preferencesFactoryProvider, systemTimeProvider);
   }

   @Override
   public final Object get() {
      // Database, preferences factory and system time are resolved eagerly and passed in
      // FileListStorage's constructor order.
      return new FileListStorage(this.databaseApiProvider.get(), this.preferencesFactoryProvider.get(), this.systemTimeProvider.get());
   }
}
