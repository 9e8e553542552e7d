package com.fenronor.jedai.core.internal;

/**
 * Dependency that TransportationModelExecutorImpl_Factory passes to TransportationModelExecutorImpl;
 * its users call no members of it.
 */
public interface CancellationTracker {
}
