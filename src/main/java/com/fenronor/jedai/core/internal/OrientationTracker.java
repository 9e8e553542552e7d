package com.fenronor.jedai.core.internal;

/** Tracks device orientation; supplied by the host through CoreDependencies. */
public interface OrientationTracker {
}
