package com.fenronor.jedai.core.internal;

/** Store of the geofences of one GeofenceKind. */
public interface GeofenceStore<K extends GeofenceKind> {
}
