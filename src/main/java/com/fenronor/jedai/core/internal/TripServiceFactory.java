/*
 * Dagger factory returning whatever TripComponentFactory.provideContextBinder builds from the
 * Context its provider currently supplies.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TripServiceFactory implements Factory {
  private final TripComponentFactory componentFactory;

  private final Provider<Context> contextProvider;

  private TripServiceFactory(TripComponentFactory componentFactory,
      Provider<Context> contextProvider) {
    this.componentFactory = componentFactory;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // The Context is fetched on every call, and a null result makes checkNotNullFromProvides throw
    // NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(componentFactory.provideContextBinder(contextProvider.get()));
  }

  public static TripServiceFactory create(
      TripComponentFactory componentFactory, Provider<Context> contextProvider) {
    return new TripServiceFactory(componentFactory, contextProvider);
  }
}
