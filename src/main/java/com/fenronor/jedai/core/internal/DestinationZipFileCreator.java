package com.fenronor.jedai.core.internal;

/** Bound as the {@link GeofenceLocationListener}. */
public interface DestinationZipFileCreator extends GeofenceLocationListener {
}
