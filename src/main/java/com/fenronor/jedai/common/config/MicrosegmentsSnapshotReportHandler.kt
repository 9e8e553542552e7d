/*
 * Callback contract receiving a named report, either as values or as numeric-list encoding.
 */
package com.fenronor.jedai.common.config

interface MicrosegmentsSnapshotReportHandler {
    fun onReport(report: Map<String, VariantValue>)
    fun onEncodedEnrichmentReport(encodedReport: Map<String, List<Double>>)
}
