package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector
import com.fenronor.jedai.jema.reports.JemaTriggerPayload

/**
 * Only holds the API, payload collector and clock; no members are declared.
 */
internal class JemaTriggerReporter(
    private val jedAIApiInternal: JedAIApiInternal,
    private val jemaHistoricalReportCollector: HistoricalReportDataCollector<JemaTriggerPayload>,
    private val systemTime: SystemTime
)
