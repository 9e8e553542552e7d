/*
 * Dagger factory that supplies a TripQueryService: each get call takes the current SessionRequest
 * from its provider and passes it to TripComponentFactory.provideTripQueryService.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ModelProviderFactory implements Factory {
   private final Provider<SessionRequest> sessionRequestProvider;
   private final TripComponentFactory tripComponentFactory;

   private ModelProviderFactory(TripComponentFactory tripComponentFactory, Provider<SessionRequest> sessionRequestProvider) {
      this.tripComponentFactory = tripComponentFactory;
      this.sessionRequestProvider = sessionRequestProvider;
   }

   public static ModelProviderFactory create(TripComponentFactory tripComponentFactory, Provider<SessionRequest> sessionRequestProvider) {
      return new ModelProviderFactory(tripComponentFactory, sessionRequestProvider);
   }

   @Override
   public Object get() {
      TripQueryService service = this.tripComponentFactory.provideTripQueryService(this.sessionRequestProvider.get());
      // checkNotNullFromProvides throws if the provides method returned null, so get never hands
      // out null.
      return Preconditions.checkNotNullFromProvides(service);
   }
}
