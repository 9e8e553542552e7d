package com.fenronor.jedai.core.internal;

/** Kinds of geofence that a GeofenceStore is typed by. */
public interface GeofenceKind {
    interface Place extends GeofenceKind {
    }

    interface Region extends GeofenceKind {
    }

    interface Trigger extends GeofenceKind {
    }
}
