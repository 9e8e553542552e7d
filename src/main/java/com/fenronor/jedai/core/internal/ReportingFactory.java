package com.fenronor.jedai.core.internal;

import dagger.internal.b_2;
import dagger.internal.d_2;
import dagger.internal.e_2;

/**
 * Despite its name, this supplies a SessionSource. EventValidator.createSource builds it from a
 * DatabaseQuery, and the result passes checkNotNullFromProvides before the cast.
 */
public final class ReportingFactory implements b_2 {
   private final EventValidator eventValidator;
   private final e_2<DatabaseQuery> databaseQueryProvider;

   private ReportingFactory(EventValidator eventValidator, e_2<DatabaseQuery> databaseQueryProvider) {
      this.eventValidator = eventValidator;
      this.databaseQueryProvider = databaseQueryProvider;
   }

   public static ReportingFactory create(EventValidator eventValidator, e_2<DatabaseQuery> databaseQueryProvider) {
      return new ReportingFactory(eventValidator, databaseQueryProvider);
   }

   @Override
   public final Object get() {
      return (SessionSource)d_2.checkNotNullFromProvides(this.eventValidator.createSource(this.databaseQueryProvider.get()));
   }
}
