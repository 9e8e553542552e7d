package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.CpuStatsProvider

/**
 * Adds up the time the core spends on its work while started: the processing time reported by each
 * update, per activity description.
 */
class CpuStatsProviderImpl : CpuStatsProvider {
    @Volatile
    private var started = false
    private val processingMillis = HashMap<String, Long>()

    override fun update(elapsedTime: Long, processing: Boolean, activityDescription: String?) {
        if (!started || !processing) return
        val key = activityDescription ?: ""
        synchronized(processingMillis) { processingMillis[key] = (processingMillis[key] ?: 0L) + elapsedTime }
    }

    override fun start() {
        started = true
    }

    override fun stop() {
        started = false
        synchronized(processingMillis) { processingMillis.clear() }
    }
}
