/*
 * Named lookup that returns the IReportFactory registered under a given non-null report id.
 */
package com.fenronor.jedai.core.reporter;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public interface IScheduledReportsInventory {

    @NotNull
    String getName();

    IReportFactory get(@NonNull String reportId);

}
