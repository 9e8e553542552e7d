/*
 * Creates a new FileListStorage on each get() call from a DatabaseApi, an
 * ISharedPreferencesFactory and a SystemTime. Each is pulled from its provider at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StorageFactory implements Factory {
   private final Provider<DatabaseApi> databaseApiProvider;
   /**
    * The providers are stored but not invoked until get(), so building this factory resolves none
    * of the three dependencies.
    */
   private final Provider<ISharedPreferencesFactory> preferencesFactoryProvider;
   private final Provider<SystemTime> systemTimeProvider;

   private StorageFactory(Provider<DatabaseApi> databaseApiProvider, Provider<ISharedPreferencesFactory> preferencesFactoryProvider, Provider<SystemTime> systemTimeProvider) {
      this.databaseApiProvider = databaseApiProvider;
      this.preferencesFactoryProvider = preferencesFactoryProvider;
      this.systemTimeProvider = systemTimeProvider;
   }

   public static StorageFactory create(Provider<DatabaseApi> databaseApiProvider, Provider<ISharedPreferencesFactory> preferencesFactoryProvider, Provider<SystemTime> systemTimeProvider) {
      return new StorageFactory(databaseApiProvider, preferencesFactoryProvider, systemTimeProvider);
   }

   @Override
   public final Object get() {
      // The constructor is called directly with no null check, unlike the module-based factories
      // alongside it. Argument order is database, preferences factory, then time.
      return new FileListStorage(this.databaseApiProvider.get(), this.preferencesFactoryProvider.get(), this.systemTimeProvider.get());
   }
}
