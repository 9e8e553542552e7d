package com.fenronor.jedai.core.internal;

/** Hands the capacity manager to the components that register it. */
public final class CapacityRunner implements TraceRecorder {
    public final CapacityManager handle;

    public CapacityRunner(CapacityManager handle) {
        this.handle = handle;
    }
}
