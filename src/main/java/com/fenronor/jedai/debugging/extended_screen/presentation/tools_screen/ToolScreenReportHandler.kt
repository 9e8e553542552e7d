/*
 * Adapts two plain callbacks to the SDK's MicrosegmentsSnapshotReportHandler interface. Variant
 * snapshot reports go to handler and encoded enrichment reports go to encodedHandler, with no
 * filtering or thread switching of its own.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler
import com.fenronor.jedai.common.config.VariantValue

class ToolScreenReportHandler(
    private val handler: (Map<String, VariantValue>) -> Unit,
    private val encodedHandler: (Map<String, List<Double>>) -> Unit
) : MicrosegmentsSnapshotReportHandler {
    override fun onEncodedEnrichmentReport(payload: Map<String, List<Double>>) {
        encodedHandler(payload)
    }

    override fun onReport(payload: Map<String, VariantValue>) = handler(payload)

}
