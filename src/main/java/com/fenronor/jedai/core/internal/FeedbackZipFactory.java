/*
 * Builds a new FeedbackZip on each get() call. It pulls one value from each of three providers
 * (config update source, elapsed-realtime clock and database API) and passes them to the
 * constructor in that order.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackZipFactory implements Factory {
   private final Provider<ConfigUpdateSource> configUpdatedProvider;
   private final Provider<ElapsedRealtimeClock> elapsedRealtimeProvider;
   private final Provider<DatabaseApi> databaseApiProvider;

   private FeedbackZipFactory(Provider<ConfigUpdateSource> configUpdatedProvider, Provider<ElapsedRealtimeClock> elapsedRealtimeProvider, Provider<DatabaseApi> databaseApiProvider) {
      this.configUpdatedProvider = configUpdatedProvider;
      this.elapsedRealtimeProvider = elapsedRealtimeProvider;
      this.databaseApiProvider = databaseApiProvider;
   }

   public static FeedbackZipFactory create(Provider<ConfigUpdateSource> configUpdatedProvider, Provider<ElapsedRealtimeClock> elapsedRealtimeProvider, Provider<DatabaseApi> databaseApiProvider) {
      return new FeedbackZipFactory(configUpdatedProvider, elapsedRealtimeProvider, databaseApiProvider);
   }

   @Override
   public final Object get() {
      // Nothing is cached here, because each call asks every provider again. Whether the three
      // arguments are shared across calls depends on how those providers are scoped.
      return new FeedbackZip(this.configUpdatedProvider.get(), this.elapsedRealtimeProvider.get(), this.databaseApiProvider.get());
   }
}
