package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

/** Source bound as the {@link JedAIGeofence}. */
public interface GeofenceSource extends JedAIGeofence {
}
