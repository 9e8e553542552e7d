/*
 * Supplies the executor returned by TransportationModelModule.createExecutor, given a
 * TransportationModelExecutorImpl fetched from its provider. The module call runs on every get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TransportationModelExecutorProvider implements Factory {
   private final TransportationModelModule module;
   private final Provider<TransportationModelExecutorImpl> executorProvider;

   private TransportationModelExecutorProvider(TransportationModelModule module, Provider<TransportationModelExecutorImpl> executorProvider) {
      this.module = module;
      this.executorProvider = executorProvider;
   }

   public static TransportationModelExecutorProvider create(TransportationModelModule module, Provider<TransportationModelExecutorImpl> executorProvider) {
      return new TransportationModelExecutorProvider(module, executorProvider);
   }

   @Override
   public final Object get() {
      // Callers receive the module's return value, which is the impl itself only if the module
      // returns it unchanged. A null return is rejected with NullPointerException.
      return Preconditions.checkNotNullFromProvides(this.module.createExecutor(this.executorProvider.get()));
   }
}
