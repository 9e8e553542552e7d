package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds a new HandlerQueue on every get(). It keeps no instance, so any
 * sharing has to come from scoping around it.
 */
public final class HandlerQueueFactory implements Factory {
  private final Provider<Lazy> lazy;

  private final Provider<AmReport> amReport;

  private final Provider<BoundsCalculator> boundsCalculator;

  private final Provider<Handler> handler;

  private HandlerQueueFactory(
      Provider<Lazy> lazy,
      Provider<AmReport> amReport,
      Provider<BoundsCalculator> boundsCalculator,
      Provider<Handler> handler) {
    this.lazy = lazy;
    this.amReport = amReport;
    this.boundsCalculator = boundsCalculator;
    this.handler = handler;
  }

  @Override
  public final Object get() {
    // All four providers are queried again on each call, so their side effects run that often.
    return new HandlerQueue(
        lazy.get(), amReport.get(), boundsCalculator.get(), handler.get());
  }

  public static HandlerQueueFactory create(
      Provider<Lazy> lazy,
      Provider<AmReport> amReport,
      Provider<BoundsCalculator> boundsCalculator,
      Provider<Handler> handler) {
    return new HandlerQueueFactory(lazy, amReport, boundsCalculator, handler);
  }
}
