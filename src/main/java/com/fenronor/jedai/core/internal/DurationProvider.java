package com.fenronor.jedai.core.internal;

/** Dependency of OrientationChangeHandler. */
public interface DurationProvider {
}
