package com.fenronor.jedai.core.internal;

/** Service graph entry point type (ServiceComponent#getPlacePolygon). */
public interface PlacePolygon {
}
