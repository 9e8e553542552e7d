package com.fenronor.jedai.core.internal;

/** Dependency of HandlerBundle. */
public interface ActivityTypeStore {
}
