package com.fenronor.jedai.core.internal

/** A point in time in epoch milliseconds. */
data class TimePoint(val value: Long) {
    companion object {
        @JvmStatic
        fun of(value: Long): TimePoint = TimePoint(value)
    }
}
