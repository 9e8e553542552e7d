package com.fenronor.jedai.core.internal;

/** A geofence result for one of the JedAITypes; bound by the JedAI module. */
public interface GeofenceResult<T extends JedAITypes> {
}
