package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.VariantValue

/** Receives microsegment snapshot reports, plain or encoded, for the registered handlers. */
interface ReportSink {
    fun reportEncoded(map: Map<String, List<Double>>)

    fun report(map: Map<String, VariantValue>)
}
