/*
 * Callback contract with one method for a delivered SnapshotReport and one for a report that
 * failed.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface SnapshotReportHandler {
    void onSnapshot(@NotNull SnapshotReport report);

    void onSnapshotError(@NotNull SnapshotReport report);
}
