package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getPolygonChecker). */
public interface PolygonChecker {
}
