package com.fenronor.jedai.core.internal;

/** Page input; the JedAI module binds it as the GeofenceResult of JedAITypes.Clear. */
public interface PageInput extends GeofenceResult<JedAITypes.Clear> {
}
