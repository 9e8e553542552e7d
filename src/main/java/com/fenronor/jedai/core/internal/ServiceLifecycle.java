package com.fenronor.jedai.core.internal;

/** Dependency of ServiceConnectionState. */
public interface ServiceLifecycle {
}
