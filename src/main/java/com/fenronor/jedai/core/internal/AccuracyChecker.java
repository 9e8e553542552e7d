package com.fenronor.jedai.core.internal;

/** Dependency of LocationUpdateHandler. */
public interface AccuracyChecker {
}
