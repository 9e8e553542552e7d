package com.fenronor.jedai.core.internal;

/** The current geofences for one of the AllJedAITypes; provided by the JedAI module. */
public interface CurrentGeofences<T extends AllJedAITypes> {
}
