/*
 * Single-method callback that receives a report mapping string keys to lists of doubles.
 */
package com.fenronor.jedai.fenronor_api.callbacks

fun interface EncodedEnrichmentReportHandler {
    fun onEncodedEnrichment(report: Map<String, List<Double>>)
}
