package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getPointsCleaner). */
public interface PointsCleaner {
}
