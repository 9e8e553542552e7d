package com.fenronor.jedai.core.internal;

/** Dependency of LocationHistoryMonitor. */
public interface CancellationState {
}
