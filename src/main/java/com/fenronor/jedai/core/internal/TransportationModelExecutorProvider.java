package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Exposes the concrete TransportationModelExecutorImpl as the TransportationModelExecutor type.
 * The module's createExecutor result is checked with checkNotNullFromProvides and then cast.
 */
public final class TransportationModelExecutorProvider implements Factory {
   private final TransportationModelModule executeInternal;
   private final Provider<TransportationModelExecutorImpl> executorProvider;

   private TransportationModelExecutorProvider(TransportationModelModule executeInternal, Provider<TransportationModelExecutorImpl> executorProvider) {
      this.executeInternal = executeInternal;
      this.executorProvider = executorProvider;
   }

   public static TransportationModelExecutorProvider create(TransportationModelModule executeInternal, Provider<TransportationModelExecutorImpl> executorProvider) {
      return new TransportationModelExecutorProvider(executeInternal, executorProvider);
   }

   @Override
   public final Object get() {
      return Preconditions.checkNotNullFromProvides(this.executeInternal.createExecutor(this.executorProvider.get()));
   }
}
