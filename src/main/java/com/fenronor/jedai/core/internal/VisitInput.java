package com.fenronor.jedai.core.internal;

/** Visit input; the JedAI module binds it as the DistanceResult. */
public interface VisitInput extends DistanceResult {
}
