package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

import dagger.internal.b_2;
import dagger.internal.d_2;
import dagger.internal.e_2;

/**
 * Each get() has GeofenceModule.createGeofence build a JedAIGeofence from a GeofenceSource. The
 * result passes checkNotNullFromProvides before the cast.
 */
public final class JedAIGeofenceProvider implements b_2 {
   private final GeofenceModule zip;
   private final e_2<GeofenceSource> destinationProvider;

   private JedAIGeofenceProvider(GeofenceModule zip, e_2<GeofenceSource> destinationProvider) {
      this.zip = zip;
      this.destinationProvider = destinationProvider;
   }

   public static JedAIGeofenceProvider create(GeofenceModule zip, e_2<GeofenceSource> destinationProvider) {
      return new JedAIGeofenceProvider(zip, destinationProvider);
   }

   @Override
   public final Object get() {
      return (JedAIGeofence)d_2.checkNotNullFromProvides(this.zip.createGeofence(this.destinationProvider.get()));
   }
}
