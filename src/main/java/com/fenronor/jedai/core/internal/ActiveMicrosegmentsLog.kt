/*
 * Builds a log message listing the active microsegment stats types, but only when invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

private class ActiveMicrosegmentsLog(private val activeMicrosegments: Set<Stats.Type>) : () -> Any {
    override fun invoke() = "activeMicrosegments: $activeMicrosegments"
}
