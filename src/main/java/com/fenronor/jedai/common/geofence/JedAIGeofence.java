package com.fenronor.jedai.common.geofence;

/** The SDK's geofence engine as the core passes it around; the location-fed one adds start/stop. */
public interface JedAIGeofence {
}
