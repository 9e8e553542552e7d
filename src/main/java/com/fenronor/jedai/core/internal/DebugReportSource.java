/*
 * Declares three abstract mappings, each taking an ...Impl instance and returning the matching
 * interface type, so callers can depend on the interface alone.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public abstract class DebugReportSource {
    @NotNull public abstract com.fenronor.jedai.core.debug_report.DebugEventCollector createCollector(@NotNull DebugEventCollectorImpl collector);

    @NotNull public abstract ByteArrayCopier copyToPath(@NotNull ByteArrayCopierImpl copier);

    @NotNull public abstract FileUnzipper unzip(@NotNull FileUnzipperImpl unzipper);
}
