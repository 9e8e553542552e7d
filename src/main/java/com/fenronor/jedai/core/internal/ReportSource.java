package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

/** A report factory type the report modules provide as the IReportFactory. */
public interface ReportSource extends IReportFactory {
}
