package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.b_2;
import dagger.internal.d_2;
import dagger.internal.e_2;

/**
 * Each get() calls ReportFactoryModule.createReportFactory again with the current idle state.
 */
public final class ReportFactoryModule_CreateReportFactoryFactory implements b_2 {
   private final ReportFactoryModule places;
   private final e_2<ForegroundServiceState$Idle> idleProvider;

   private ReportFactoryModule_CreateReportFactoryFactory(ReportFactoryModule places, e_2<ForegroundServiceState$Idle> idleProvider) {
      this.places = places;
      this.idleProvider = idleProvider;
   }

   public static ReportFactoryModule_CreateReportFactoryFactory create(ReportFactoryModule places, e_2<ForegroundServiceState$Idle> idleProvider) {
      return new ReportFactoryModule_CreateReportFactoryFactory(places, idleProvider);
   }

   @Override
   public final Object get() {
      // The module's result passes through checkNotNullFromProvides before the cast to
      // IReportFactory.
      return (IReportFactory)d_2.checkNotNullFromProvides(this.places.createReportFactory(this.idleProvider.get()));
   }
}
