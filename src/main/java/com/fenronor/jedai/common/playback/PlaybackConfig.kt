package com.fenronor.jedai.common.playback

/**
 * Replay of recorded sensor data: when [isPlaybackMode] is set the core reads [dataUri] between
 * [startTime] and [endTime] instead of live sensors.
 */
data class PlaybackConfig @JvmOverloads constructor(
    val isPlaybackMode: Boolean,
    val dataUri: String? = null,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
)
