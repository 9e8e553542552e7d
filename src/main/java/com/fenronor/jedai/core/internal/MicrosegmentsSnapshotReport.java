package com.fenronor.jedai.core.internal;

/** Built by MicrosegmentsSnapshotReportFactory from the snapshot settings. */
public final class MicrosegmentsSnapshotReport {
    private final SnapshotSettings snapshotSettings;

    public MicrosegmentsSnapshotReport(SnapshotSettings snapshotSettings) {
        this.snapshotSettings = snapshotSettings;
    }
}
