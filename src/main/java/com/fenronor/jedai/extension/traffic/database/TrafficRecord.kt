/*
 * Stores one sample of byte counters with its timestamp and time zone. The six-hour grouping
 * subtracts the first sample's counters from the last sample's counters to measure traffic.
 * Records compare and hash by value across all ten fields, and toString prints them as readable
 * multiline text.
 */
package com.fenronor.jedai.extension.traffic.database

class TrafficRecord(
    val totalReceivedBytes: Long,
    val rxBaseline: Long,
    val totalSentBytes: Long,
    val txBaseline: Long,
    val receivedMobileBytes: Long,
    val rxRefBytes: Long,
    val sentMobileBytes: Long,
    val txRefBytes: Long,
    val timestamp: Long,
    val timezone: String,
) {
    override fun toString(): String {
        // trimIndent strips the shared leading spaces. The formatted time uses the default zone,
        // not the stored timezone, which is printed separately.
        return """
            ${formatTimestamp(timestamp)},
            $totalReceivedBytes, $rxBaseline, $totalSentBytes, $txBaseline,
            $receivedMobileBytes, $rxRefBytes, $sentMobileBytes, $txRefBytes,
            $timestamp $timezone
        """.trimIndent()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrafficRecord) return false

        if (totalReceivedBytes != other.totalReceivedBytes) return false
        if (rxBaseline != other.rxBaseline) return false
        if (totalSentBytes != other.totalSentBytes) return false
        if (txBaseline != other.txBaseline) return false
        if (receivedMobileBytes != other.receivedMobileBytes) return false
        if (rxRefBytes != other.rxRefBytes) return false
        if (sentMobileBytes != other.sentMobileBytes) return false
        if (txRefBytes != other.txRefBytes) return false
        if (timestamp != other.timestamp) return false
        if (timezone != other.timezone) return false

        return true
    }

    /**
     * Folds the fields in declaration order with the multiplier 31, so it agrees with equals. Any
     * field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = totalReceivedBytes.hashCode()
        result = 31 * result + rxBaseline.hashCode()
        result = 31 * result + totalSentBytes.hashCode()
        result = 31 * result + txBaseline.hashCode()
        result = 31 * result + receivedMobileBytes.hashCode()
        result = 31 * result + rxRefBytes.hashCode()
        result = 31 * result + sentMobileBytes.hashCode()
        result = 31 * result + txRefBytes.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + timezone.hashCode()
        return result
    }
}
