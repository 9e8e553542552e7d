package com.fenronor.jedai.core.internal;

/** Binds the user snapshot implementation as the graph's UserSnapshot. */
public final class SubsystemProvider {
    public UserSnapshot provideUserSnapshot(UserSnapshotImpl snapshot) {
        return snapshot;
    }
}
