package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls ReportFactoryModule.createReportFactory again with the current idle state.
 */
public final class ReportFactoryModule_CreateReportFactoryFactory implements Factory {
   private final ReportFactoryModule places;
   private final Provider<ForegroundServiceState.Idle> idleProvider;

   private ReportFactoryModule_CreateReportFactoryFactory(ReportFactoryModule places, Provider<ForegroundServiceState.Idle> idleProvider) {
      this.places = places;
      this.idleProvider = idleProvider;
   }

   public static ReportFactoryModule_CreateReportFactoryFactory create(ReportFactoryModule places, Provider<ForegroundServiceState.Idle> idleProvider) {
      return new ReportFactoryModule_CreateReportFactoryFactory(places, idleProvider);
   }

   @Override
   public final Object get() {
      // The module's result passes through checkNotNullFromProvides before the cast to
      // IReportFactory.
      return Preconditions.checkNotNullFromProvides(this.places.createReportFactory(this.idleProvider.get()));
   }
}
