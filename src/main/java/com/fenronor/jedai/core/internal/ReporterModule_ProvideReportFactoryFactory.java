package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to ReporterModule.provideReportFactory with the current ActiveState. A null return
 * fails here with NullPointerException.
 */
public final class ReporterModule_ProvideReportFactoryFactory implements Factory {
  private final ReporterModule module;

  private final Provider<ActiveState> active;

  private ReporterModule_ProvideReportFactoryFactory(
      ReporterModule module,
      Provider<ActiveState> active) {
    this.module = module;
    this.active = active;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.provideReportFactory(active.get()));
  }

  public static ReporterModule_ProvideReportFactoryFactory create(ReporterModule module,
      Provider<ActiveState> active) {
    return new ReporterModule_ProvideReportFactoryFactory(module, active);
  }
}
