package com.fenronor.jedai.core.internal;

/** Dependency of FusedLocationProviderApi. */
public interface CacheDirectory {
}
