/*
 * Dagger factory that assembles a new SessionRequest from a ClusteringAlgorithm, a SystemTime, a
 * TripAnalyzer and a LocationHistory, each pulled from its provider when get() runs. The factory
 * holds only providers and no per-request state, so one instance can serve any number of calls.
 * create() is the only entry point because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionRequestFactory implements Factory {
  private final Provider<ClusteringAlgorithm> algorithmProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<TripAnalyzer> analyzerProvider;

  private final Provider<LocationHistory> historyProvider;

  private SessionRequestFactory(Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<SystemTime> timeProvider,
      Provider<TripAnalyzer> analyzerProvider,
      Provider<LocationHistory> historyProvider) {
    this.algorithmProvider = algorithmProvider;
    this.timeProvider = timeProvider;
    this.analyzerProvider = analyzerProvider;
    this.historyProvider = historyProvider;
  }

  @Override
  public final Object get() {
    // Providers are read left to right; if one throws, the later ones are not consulted and no
    // request is built.
    return new SessionRequest(algorithmProvider.get(), timeProvider.get(), analyzerProvider.get(), historyProvider.get());
  }

  public static SessionRequestFactory create(
      Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<SystemTime> timeProvider,
      Provider<TripAnalyzer> analyzerProvider,
      Provider<LocationHistory> historyProvider) {
      return new SessionRequestFactory(algorithmProvider, timeProvider, analyzerProvider, historyProvider);
  }
}
