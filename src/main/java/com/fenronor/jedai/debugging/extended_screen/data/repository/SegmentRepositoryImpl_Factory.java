/*
 * Builds SegmentRepositoryImpl objects from a SegmentDao supplier. The constructor stores the DAO
 * provider, get() pulls a DAO from it, and newInstance wraps that DAO in a repository; newInstance
 * can be called directly when a DAO is already in hand.
 */
package com.fenronor.jedai.debugging.extended_screen.data.repository;

import com.fenronor.jedai.debugging.extended_screen.data.data_source.SegmentDao;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SegmentRepositoryImpl_Factory implements Factory<SegmentRepositoryImpl> {
  private final Provider<SegmentDao> segmentDaoProvider;

  public SegmentRepositoryImpl_Factory(Provider<SegmentDao> segmentDaoProvider) {
    this.segmentDaoProvider = segmentDaoProvider;
  }

  @Override
public SegmentRepositoryImpl get() {
    // No caching: three get() calls produce three repositories, and sharing happens only if a
    // caller wraps this factory in a caching provider.
    return newInstance(segmentDaoProvider.get());
  }

  public static SegmentRepositoryImpl_Factory create(
      javax.inject.Provider<SegmentDao> segmentDaoProvider) {
    // The javax.inject overload adapts its argument, then follows the same path as the Dagger
    // overload below.
    return new SegmentRepositoryImpl_Factory(Providers.asDaggerProvider(segmentDaoProvider));
  }

  public static SegmentRepositoryImpl_Factory create(Provider<SegmentDao> segmentDaoProvider) {
    return new SegmentRepositoryImpl_Factory(segmentDaoProvider);
  }

  public static SegmentRepositoryImpl newInstance(SegmentDao segmentDao) {
    return new SegmentRepositoryImpl(segmentDao);
  }
}
