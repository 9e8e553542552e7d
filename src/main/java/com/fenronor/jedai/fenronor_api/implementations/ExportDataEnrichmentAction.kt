/*
 * Exports a snapshot for the requested metric names, reducing each entry to a plain value.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.utils.toValue
import com.fenronor.jedai.core.api.JedAI

internal class ExportDataEnrichmentAction(private val requestedMetrics: List<String>) : () -> Map<String, @JvmSuppressWildcards Any?>? {
    /**
     * Keys stay unchanged and each value keeps only the second element of its toValue result; a
     * missing instance or snapshot yields null.
     */
    override fun invoke(): Map<String, @JvmSuppressWildcards Any?>? =
        JedAI.getInstance()?.exportMicrosegmentsSnapshot(requestedMetrics)?.mapValues { it.value.toValue().second }
}
