/*
 * Dagger factory that passes the TripQueryRepository from its provider to
 * TripComponentFactory.provideTripAnalyzer and returns the result; DatabaseTripQueryFactory in
 * this package builds TripQueryRepository instances.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TripAnalyzerFactory implements Factory {
  private final TripComponentFactory componentFactory;

  private final Provider<TripQueryRepository> repositoryProvider;

  private TripAnalyzerFactory(TripComponentFactory componentFactory,
      Provider<TripQueryRepository> repositoryProvider) {
    this.componentFactory = componentFactory;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final Object get() {
    // The repository is fetched on every call, and a null from the component method makes
    // checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(componentFactory.provideTripAnalyzer(repositoryProvider.get()));
  }

  public static TripAnalyzerFactory create(
      TripComponentFactory componentFactory,
      Provider<TripQueryRepository> repositoryProvider) {
      return new TripAnalyzerFactory(componentFactory, repositoryProvider);
  }
}
