/*
 * Supplies the object returned by EventValidator.createSource for a DatabaseQuery fetched from its
 * provider on every get() call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportingFactory implements Factory {
   /**
    * Held as a plain instance, not a provider, so the same EventValidator serves every get() call.
    */
   private final EventValidator eventValidator;
   private final Provider<DatabaseQuery> databaseQueryProvider;

   private ReportingFactory(EventValidator eventValidator, Provider<DatabaseQuery> databaseQueryProvider) {
      this.eventValidator = eventValidator;
      this.databaseQueryProvider = databaseQueryProvider;
   }

   public static ReportingFactory create(EventValidator eventValidator, Provider<DatabaseQuery> databaseQueryProvider) {
      return new ReportingFactory(eventValidator, databaseQueryProvider);
   }

   @Override
   public final Object get() {
      // A null from createSource triggers NullPointerException instead of being injected.
      return Preconditions.checkNotNullFromProvides(this.eventValidator.createSource(this.databaseQueryProvider.get()));
   }
}
