/*
 * Supplies whatever NetworkFailureModule.apply returns for a NetworkFailure.FileNotFoundFailure
 * obtained from its provider, recomputed on each get() call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NoChangeProvider implements Factory {
   private final NetworkFailureModule module;
   private final Provider<NetworkFailure.FileNotFoundFailure> failureProvider;

   private NoChangeProvider(NetworkFailureModule module, Provider<NetworkFailure.FileNotFoundFailure> failureProvider) {
      this.module = module;
      this.failureProvider = failureProvider;
   }

   public static NoChangeProvider create(NetworkFailureModule module, Provider<NetworkFailure.FileNotFoundFailure> failureProvider) {
      return new NoChangeProvider(module, failureProvider);
   }

   @Override
   public final Object get() {
      // The provider is asked before apply runs. A null from apply is rejected with
      // NullPointerException rather than injected.
      return Preconditions.checkNotNullFromProvides(this.module.apply(this.failureProvider.get()));
   }
}
