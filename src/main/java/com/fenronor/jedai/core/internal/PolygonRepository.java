package com.fenronor.jedai.core.internal;

/** Stored place polygons; supplied by the host through CoreDependencies. */
public interface PolygonRepository {
}
