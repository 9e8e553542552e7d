/*
 * Returns the result of requestMicrosegmentsSnapshotReport, or null when there is no JedAI
 * instance.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.core.api.JedAI

class DataEnrichment() {
    operator fun invoke() =
        JedAI.getInstance()?.requestMicrosegmentsSnapshotReport()
}
