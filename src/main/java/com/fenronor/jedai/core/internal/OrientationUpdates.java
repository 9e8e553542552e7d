package com.fenronor.jedai.core.internal;

/** Orientation updates provided by {@link OrientationUpdatesModule}. */
public interface OrientationUpdates {
}
