package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector
import com.fenronor.jedai.jema.reports.JemaTriggerPayload

/**
 * Holds the API, payload collector and clock that trigger reporting reads.
 */
internal class JemaTriggerReporter(
    val jedAIApi: JedAIApiInternal,
    val reportCollector: HistoricalReportDataCollector<JemaTriggerPayload>,
    val systemTime: SystemTime
)
