package com.fenronor.jedai.core.internal;

import dagger.internal.b_2;
import dagger.internal.d_2;
import dagger.internal.e_2;

/**
 * Each get() fetches a FileNotFoundFailure and has NetworkFailureModule.apply turn it into a
 * NoChange. Because of the cast, apply must return that type.
 */
public final class NoChangeProvider implements b_2 {
   private final NetworkFailureModule cancel;
   private final e_2<NetworkFailure$FileNotFoundFailure> failureProvider;

   private NoChangeProvider(NetworkFailureModule cancel, e_2<NetworkFailure$FileNotFoundFailure> failureProvider) {
      this.cancel = cancel;
      this.failureProvider = failureProvider;
   }

   public static NoChangeProvider create(NetworkFailureModule cancel, e_2<NetworkFailure$FileNotFoundFailure> failureProvider) {
      return new NoChangeProvider(cancel, failureProvider);
   }

   @Override
   public final Object get() {
      return (NetworkFailure$NoChange)d_2.checkNotNullFromProvides(this.cancel.apply(this.failureProvider.get()));
   }
}
