package com.fenronor.jedai.core.internal

/** Totals of one app event: how often and how long it ran, and when it last stopped (UTC and local, in seconds). */
internal data class AppEventRecord(
    val eventName: String,
    val count: Int,
    val duration: Int,
    val latestStopTimestampSec: Int,
    val latestStopTimestampLocalSec: Int
)
