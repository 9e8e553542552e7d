/*
 * Dagger factory that builds a TransportationModelExecutor by passing an implementation from its
 * provider to the module's provide method.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutor;
import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TransportationModelProvider implements Factory {
   /**
    * The module whose provideTransportationModelExecutor builds the result from the
    * implementation.
    */
   private final TransportationModule latitude;
   private final Provider<TransportationModelExecutorImpl> executorProvider;

   private TransportationModelProvider(TransportationModule module, Provider<TransportationModelExecutorImpl> executorProvider) {
      latitude = module;
      this.executorProvider = executorProvider;
   }

   /**
    * Static creation point, since the constructor is private.
    */
   public static TransportationModelProvider create(TransportationModule module, Provider<TransportationModelExecutorImpl> executorProvider) {
      return new TransportationModelProvider(module, executorProvider);
   }

   @Override
   public final Object get() {
      // Fetches an implementation from the provider on every get. checkNotNullFromProvides throws
      // if the module returns null, so a null result is never passed on.
      return (TransportationModelExecutor) Preconditions.checkNotNullFromProvides(latitude.provideTransportationModelExecutor(executorProvider.get()));
   }
}
