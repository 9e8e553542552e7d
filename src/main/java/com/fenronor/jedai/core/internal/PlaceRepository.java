package com.fenronor.jedai.core.internal;

/** Stored places; supplied by the host through CoreDependencies. */
public interface PlaceRepository {
}
