package com.fenronor.jedai.core.internal;

/** Distance result, bound by the JedAI module. */
public interface DistanceResult {
}
