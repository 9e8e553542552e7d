/*
 * Supplies a JedAIGeofence on each get() by fetching a GeofenceSource from its provider and
 * passing it to GeofenceModule.createGeofence. The module instance is held directly, while the
 * source is resolved again on every call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JedAIGeofenceProvider implements Factory {
   private final GeofenceModule module;
   private final Provider<GeofenceSource> geofenceSourceProvider;

   private JedAIGeofenceProvider(GeofenceModule module, Provider<GeofenceSource> geofenceSourceProvider) {
      this.module = module;
      this.geofenceSourceProvider = geofenceSourceProvider;
   }

   public static JedAIGeofenceProvider create(GeofenceModule module, Provider<GeofenceSource> geofenceSourceProvider) {
      return new JedAIGeofenceProvider(module, geofenceSourceProvider);
   }

   @Override
   public final Object get() {
      // A null result from createGeofence becomes a NullPointerException here instead of a null
      // binding.
      return Preconditions.checkNotNullFromProvides(this.module.createGeofence(this.geofenceSourceProvider.get()));
   }
}
