package com.fenronor.jedai.core.internal;

/** Binds the destination as the geofence location listener. */
public final class FolderExtractor {
    public GeofenceLocationListener provideGeofenceLocationListener(DestinationZipFileCreator creator) {
        return creator;
    }
}
