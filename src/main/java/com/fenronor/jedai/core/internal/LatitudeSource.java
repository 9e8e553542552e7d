package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getLatitudeSource). */
public interface LatitudeSource {
}
