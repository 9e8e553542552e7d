package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls ReportFactoryModule.createReportFactory again with the current idle state.
 */
public final class ReportFactoryModule_CreateReportFactoryFactory implements Factory {
   private final ReportFactoryModule module;
   private final Provider<ForegroundServiceState.Idle> idleProvider;

   private ReportFactoryModule_CreateReportFactoryFactory(ReportFactoryModule module, Provider<ForegroundServiceState.Idle> idleProvider) {
      this.module = module;
      this.idleProvider = idleProvider;
   }

   public static ReportFactoryModule_CreateReportFactoryFactory create(ReportFactoryModule module, Provider<ForegroundServiceState.Idle> idleProvider) {
      return new ReportFactoryModule_CreateReportFactoryFactory(module, idleProvider);
   }

   @Override
   public final Object get() {
      // The module's result passes through checkNotNullFromProvides before the cast to
      // IReportFactory.
      return Preconditions.checkNotNullFromProvides(this.module.createReportFactory(this.idleProvider.get()));
   }
}
