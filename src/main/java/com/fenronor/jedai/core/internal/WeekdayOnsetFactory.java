/*
 * Creates WeekdayOnset objects from an Android Context and a StatsRepository, both looked up from
 * providers only when get is called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeekdayOnsetFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<StatsRepository> statsProvider;

  private WeekdayOnsetFactory(Provider<Context> contextProvider, Provider<StatsRepository> statsProvider) {
    this.contextProvider = contextProvider;
    this.statsProvider = statsProvider;
  }

  @Override
  public final Object get() {
    // Each call returns a new WeekdayOnset, with the Context passed first and the repository
    // second.
    return new WeekdayOnset(contextProvider.get(), statsProvider.get());
  }

  public static WeekdayOnsetFactory create(Provider<Context> contextProvider,
      Provider<StatsRepository> statsProvider) {
    return new WeekdayOnsetFactory(contextProvider, statsProvider);
  }
}
