package com.fenronor.jedai.core.internal;

/** Implementation bound as the {@link OrientationUpdates}. */
public interface OrientationUpdatesImpl extends OrientationUpdates {
}
