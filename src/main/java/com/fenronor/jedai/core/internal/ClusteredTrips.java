package com.fenronor.jedai.core.internal;

/** Trips grouped into clusters, of type {@code T}. */
public interface ClusteredTrips<T> {
}
