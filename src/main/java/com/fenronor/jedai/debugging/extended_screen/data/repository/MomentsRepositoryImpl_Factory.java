/*
 * Builds MomentsRepositoryImpl objects from a MomentsDao supplier. Each get() asks the DAO
 * provider for a DAO and hands it to newInstance, which callers holding a DAO can also use
 * directly.
 */
package com.fenronor.jedai.debugging.extended_screen.data.repository;

import com.fenronor.jedai.debugging.extended_screen.data.data_source.MomentsDao;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MomentsRepositoryImpl_Factory implements Factory<MomentsRepositoryImpl> {
  private final Provider<MomentsDao> momentDaoProvider;

  public MomentsRepositoryImpl_Factory(Provider<MomentsDao> momentDaoProvider) {
    this.momentDaoProvider = momentDaoProvider;
  }

  @Override
public MomentsRepositoryImpl get() {
    // Nothing is cached here, so each call builds a new repository and may fetch a new DAO, unless
    // the passed provider caches its DAO.
    return newInstance(momentDaoProvider.get());
  }

  public static MomentsRepositoryImpl_Factory create(
      javax.inject.Provider<MomentsDao> momentDaoProvider) {
    // Adapts a javax.inject provider to the Dagger provider type, so both create overloads end in
    // the same constructor.
    return new MomentsRepositoryImpl_Factory(Providers.asDaggerProvider(momentDaoProvider));
  }

  public static MomentsRepositoryImpl_Factory create(
      Provider<MomentsDao> momentDaoProvider) {
    return new MomentsRepositoryImpl_Factory(momentDaoProvider);
  }

  public static MomentsRepositoryImpl newInstance(MomentsDao momentDao) {
    return new MomentsRepositoryImpl(momentDao);
  }
}
