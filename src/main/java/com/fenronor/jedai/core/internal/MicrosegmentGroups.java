package com.fenronor.jedai.core.internal;

/** Microsegment groups; the JedAI module binds them as the GeofenceResult of JedAITypes.Manifest. */
public interface MicrosegmentGroups extends GeofenceResult<JedAITypes.Manifest> {
}
