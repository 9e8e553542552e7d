package com.fenronor.jedai.core.internal;

/** Dependency of MicrosegmentsSnapshotReport. */
public interface SnapshotSettings {
}
