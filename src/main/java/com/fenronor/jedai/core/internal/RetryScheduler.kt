package com.fenronor.jedai.core.internal

/** Runs the retry bookkeeping of a [SensorRetryController]. */
internal interface RetryScheduler {
    fun scheduleRetry(task: Runnable, immediate: Boolean)
}
