package com.fenronor.jedai.core.internal;

/** Module behind ReportFileFactory; its binding hands back its argument. */
public final class ReportFileModule {
    public final ReportFileImpl provideReportFile(ReportFileImpl reportFile) {
        return reportFile;
    }
}
