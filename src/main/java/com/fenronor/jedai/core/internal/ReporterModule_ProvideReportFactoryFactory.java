package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to ReporterModule.provideReportFactory with the current ActiveState. A null return
 * fails here with NullPointerException.
 */
public final class ReporterModule_ProvideReportFactoryFactory implements Factory {
  private final ReporterModule places;

  private final Provider<ActiveState> active;

  private ReporterModule_ProvideReportFactoryFactory(
      ReporterModule places,
      Provider<ActiveState> active) {
    this.places = places;
    this.active = active;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(places.provideReportFactory(active.get()));
  }

  public static ReporterModule_ProvideReportFactoryFactory create(ReporterModule places,
      Provider<ActiveState> active) {
    return new ReporterModule_ProvideReportFactoryFactory(places, active);
  }
}
