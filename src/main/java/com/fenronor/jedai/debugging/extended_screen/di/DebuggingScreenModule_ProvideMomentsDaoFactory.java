/*
 * Supplies a MomentsDao by taking an MSMMDatabase from a provider and passing it to
 * DebuggingScreenModule.provideMomentsDao. get() asks for the database on every call, so whether
 * DAOs share one database depends on how the database provider caches. The static helper runs the
 * module call and the null check.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.data.data_source.MSMMDatabase;
import com.fenronor.jedai.debugging.extended_screen.data.data_source.MomentsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebuggingScreenModule_ProvideMomentsDaoFactory implements Factory<MomentsDao> {
  private final DebuggingScreenModule module;

  private final Provider<MSMMDatabase> databaseProvider;

  public DebuggingScreenModule_ProvideMomentsDaoFactory(DebuggingScreenModule module,
      Provider<MSMMDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
public MomentsDao get() {
    // The database is requested only when a DAO is needed, so creating this factory does not open
    // anything.
    return provideMomentsDao(module, databaseProvider.get());
  }

  public static DebuggingScreenModule_ProvideMomentsDaoFactory create(
      DebuggingScreenModule module,
      javax.inject.Provider<MSMMDatabase> databaseProvider) {
    return new DebuggingScreenModule_ProvideMomentsDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DebuggingScreenModule_ProvideMomentsDaoFactory create(
      DebuggingScreenModule module, Provider<MSMMDatabase> databaseProvider) {
    return new DebuggingScreenModule_ProvideMomentsDaoFactory(module, databaseProvider);
  }

  public static MomentsDao provideMomentsDao(DebuggingScreenModule instance, MSMMDatabase database) {
    // A null DAO from the module is turned into a NullPointerException naming the provides method.
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsDao(database));
  }
}
