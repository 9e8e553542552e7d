package com.fenronor.jedai.core.internal;

import dagger.internal.b_2;
import dagger.internal.d_2;
import dagger.internal.e_2;

/**
 * Exposes the concrete TransportationModelExecutorImpl as the TransportationModelExecutor type.
 * The module's createExecutor result is checked with checkNotNullFromProvides and then cast.
 */
public final class TransportationModelExecutorProvider implements b_2 {
   private final TransportationModelModule executeInternal;
   private final e_2<TransportationModelExecutorImpl> executorProvider;

   private TransportationModelExecutorProvider(TransportationModelModule executeInternal, e_2<TransportationModelExecutorImpl> executorProvider) {
      this.executeInternal = executeInternal;
      this.executorProvider = executorProvider;
   }

   public static TransportationModelExecutorProvider create(TransportationModelModule executeInternal, e_2<TransportationModelExecutorImpl> executorProvider) {
      return new TransportationModelExecutorProvider(executeInternal, executorProvider);
   }

   @Override
   public final Object get() {
      return (TransportationModelExecutor)d_2.checkNotNullFromProvides(this.executeInternal.createExecutor(this.executorProvider.get()));
   }
}
