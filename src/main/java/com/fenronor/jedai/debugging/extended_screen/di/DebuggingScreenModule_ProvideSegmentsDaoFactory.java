/*
 * Supplies a SegmentDao by taking an MSMMDatabase from a provider and passing it to
 * DebuggingScreenModule.provideSegmentsDao. get() asks for the database on every call, and the
 * component passes the same cached database provider used for moments, so both DAOs come from one
 * database object. The static helper runs the module call and null check.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import com.fenronor.jedai.debugging.extended_screen.data.data_source.MSMMDatabase;
import com.fenronor.jedai.debugging.extended_screen.data.data_source.SegmentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebuggingScreenModule_ProvideSegmentsDaoFactory implements Factory<SegmentDao> {
  private final DebuggingScreenModule module;

  private final Provider<MSMMDatabase> databaseProvider;

  public DebuggingScreenModule_ProvideSegmentsDaoFactory(DebuggingScreenModule module,
      Provider<MSMMDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
public SegmentDao get() {
    // Reads the database lazily, at the moment a DAO is requested.
    return provideSegmentsDao(module, databaseProvider.get());
  }

  public static DebuggingScreenModule_ProvideSegmentsDaoFactory create(
      DebuggingScreenModule module,
      javax.inject.Provider<MSMMDatabase> databaseProvider) {
    return new DebuggingScreenModule_ProvideSegmentsDaoFactory(module, Providers.asDaggerProvider(databaseProvider));
  }

  public static DebuggingScreenModule_ProvideSegmentsDaoFactory create(
      DebuggingScreenModule module, Provider<MSMMDatabase> databaseProvider) {
    return new DebuggingScreenModule_ProvideSegmentsDaoFactory(module, databaseProvider);
  }

  public static SegmentDao provideSegmentsDao(DebuggingScreenModule instance,
      MSMMDatabase database) {
    // A null DAO from the module becomes a NullPointerException here rather than a failure inside
    // the segment repository.
    return Preconditions.checkNotNullFromProvides(instance.provideSegmentsDao(database));
  }
}
