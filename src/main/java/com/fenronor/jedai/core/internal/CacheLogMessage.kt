/*
 * Builds a cache log line when invoked.
 */
package com.fenronor.jedai.core.internal

import kotlin.math.abs

internal class CacheLogMessage(
    private val cachedTimestamp: Long,
    private val cachedSteps: Int,
    private val calledTimestamp: Long
) : Function0<String> {
    /**
     * The absolute millisecond gap divided by 60_000 gives minutes, so a 90,000 ms gap prints as
     * 1.5.
     */
    override fun invoke() =
        "getStepsFromCache - cachedTimestamp: [$cachedTimestamp], cachedSteps: [$cachedSteps], diff between called timestamp: [${abs(cachedTimestamp - calledTimestamp) / 60_000f} minutes] "
}
