package com.fenronor.jedai.core.internal;

/** Supplies geohashes; exposed by the service graph. */
public interface GeohashProvider {
}
