package com.fenronor.jedai.core.internal

/** Receives the manifest events SnapshotReporter dispatches to its clients. */
fun interface SnapshotListener {
    fun onEvent(event: JedAITypes.Manifest)
}
