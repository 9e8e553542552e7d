package com.fenronor.jedai.core.internal;

/** Store of place polygons; passed to the geohash factory. */
public interface PolygonStore {
}
