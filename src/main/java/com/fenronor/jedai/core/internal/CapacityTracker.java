package com.fenronor.jedai.core.internal;

/** Capacity source {@link AppEnabledChecker} is built on. */
public interface CapacityTracker {
}
