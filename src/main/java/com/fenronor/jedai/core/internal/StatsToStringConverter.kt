/*
 * Converts an input, which must be a Stats instance, into text through StatsFormatter; any other
 * type makes the cast in convert fail.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

class StatsToStringConverter : DatabaseHelper {
    override fun convert(input: Any): String {
        return describeStats(input as Stats)
    }

    private companion object {

        private fun describeStats(stats: Stats): String {
            return StatsFormatter.formatStats(stats)
        }
    }
}
