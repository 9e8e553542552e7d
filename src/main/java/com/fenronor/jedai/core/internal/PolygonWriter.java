package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getPolygonWriter). */
public interface PolygonWriter {
}
