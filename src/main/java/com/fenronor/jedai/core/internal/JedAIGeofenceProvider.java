package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() has GeofenceModule.createGeofence build a JedAIGeofence from a GeofenceSource. The
 * result passes checkNotNullFromProvides before the cast.
 */
public final class JedAIGeofenceProvider implements Factory {
   private final GeofenceModule zip;
   private final Provider<GeofenceSource> destinationProvider;

   private JedAIGeofenceProvider(GeofenceModule zip, Provider<GeofenceSource> destinationProvider) {
      this.zip = zip;
      this.destinationProvider = destinationProvider;
   }

   public static JedAIGeofenceProvider create(GeofenceModule zip, Provider<GeofenceSource> destinationProvider) {
      return new JedAIGeofenceProvider(zip, destinationProvider);
   }

   @Override
   public final Object get() {
      return Preconditions.checkNotNullFromProvides(this.zip.createGeofence(this.destinationProvider.get()));
   }
}
