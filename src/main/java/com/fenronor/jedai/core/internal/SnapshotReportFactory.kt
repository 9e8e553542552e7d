package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.reporter.IReportFactory

/** A report factory ReportFactoryProvider exposes as an IReportFactory. */
interface SnapshotReportFactory : IReportFactory
