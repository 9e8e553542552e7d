package com.fenronor.jedai.core.internal;

/** Stored trips; supplied by the host through CoreDependencies. */
public interface TripRepository {
}
