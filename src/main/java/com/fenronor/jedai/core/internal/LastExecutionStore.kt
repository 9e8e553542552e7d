package com.fenronor.jedai.core.internal

/** Where the time of the last known execution is kept; [NetworkResult.Failure] corrects report intervals with it. */
interface LastExecutionStore {
    fun lastKnownExecution(): Long
}
