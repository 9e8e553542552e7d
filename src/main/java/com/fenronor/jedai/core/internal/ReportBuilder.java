/*
 * Declares one operation that builds a Report from a ReportRequest and a long timestamp.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ReportBuilder {
    Report buildReport(@NotNull ReportRequest reportRequest, long timestamp);
}
