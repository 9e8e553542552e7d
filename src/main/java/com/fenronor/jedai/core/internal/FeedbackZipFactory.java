package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.b_2;
import dagger.internal.e_2;

/**
 * Creates a new FeedbackZip on every get(); nothing is cached here.
 */
public final class FeedbackZipFactory implements b_2 {
   private final e_2<ConfigUpdateSource> configUpdatedProvider;
   private final e_2<ElapsedRealtimeClock> elapsedRealtimeProvider;
   private final e_2<DatabaseApi> databaseApiProvider;

   private FeedbackZipFactory(e_2<ConfigUpdateSource> configUpdatedProvider, e_2<ElapsedRealtimeClock> elapsedRealtimeProvider, e_2<DatabaseApi> databaseApiProvider) {
      this.configUpdatedProvider = configUpdatedProvider;
      this.elapsedRealtimeProvider = elapsedRealtimeProvider;
      this.databaseApiProvider = databaseApiProvider;
   }

   public static FeedbackZipFactory create(e_2<ConfigUpdateSource> configUpdatedProvider, e_2<ElapsedRealtimeClock> elapsedRealtimeProvider, e_2<DatabaseApi> databaseApiProvider) {
      return new FeedbackZipFactory(configUpdatedProvider, elapsedRealtimeProvider, databaseApiProvider);
   }

   @Override
   public final Object get() {
      // Dependencies are resolved in constructor-argument order: config source, then
      // elapsed-realtime clock, then database.
      return new FeedbackZip(this.configUpdatedProvider.get(), this.elapsedRealtimeProvider.get(), this.databaseApiProvider.get());
   }
}
