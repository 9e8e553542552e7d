package com.fenronor.jedai.core.internal;

/** Manages geofences; provided by the location module, supplied to JedAIApiCore. */
public interface GeofenceManager {
}
