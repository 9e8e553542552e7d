package com.fenronor.jedai.core.internal

/**
 * A stored stay at one place during app sessions: start and end times in UTC epoch milliseconds
 * ([timestamp], [endTime]) and the same times in local time ([expiry], [expiryLimit]).
 */
data class SavedLocation(
    val id: Long,
    val timestamp: Long,
    val expiry: Long,
    val endTime: Long,
    val expiryLimit: Long,
    val label: String
) {
    companion object {
        /** A copy of [location] with the given end time (UTC) and local end time. */
        @JvmStatic
        fun withTimes(location: SavedLocation, endTime: Long, expiryLimit: Long): SavedLocation =
            location.copy(endTime = endTime, expiryLimit = expiryLimit)
    }
}
