package com.fenronor.jedai.core.internal;

/** Geofence settings; LocationModule provides them as the GeofenceManager. */
public interface GeofenceSettingsProvider extends GeofenceManager {
}
