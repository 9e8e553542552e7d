package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() fetches a FileNotFoundFailure and has NetworkFailureModule.apply turn it into a
 * NoChange. Because of the cast, apply must return that type.
 */
public final class NoChangeProvider implements Factory {
   private final NetworkFailureModule cancel;
   private final Provider<NetworkFailure.FileNotFoundFailure> failureProvider;

   private NoChangeProvider(NetworkFailureModule cancel, Provider<NetworkFailure.FileNotFoundFailure> failureProvider) {
      this.cancel = cancel;
      this.failureProvider = failureProvider;
   }

   public static NoChangeProvider create(NetworkFailureModule cancel, Provider<NetworkFailure.FileNotFoundFailure> failureProvider) {
      return new NoChangeProvider(cancel, failureProvider);
   }

   @Override
   public final Object get() {
      return Preconditions.checkNotNullFromProvides(this.cancel.apply(this.failureProvider.get()));
   }
}
