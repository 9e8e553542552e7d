/*
 * Holds one vehicle's visit to a brand as an immutable value: date parts, enter and exit times,
 * duration, count, type and coordinates, with generated equality and a hand-written text form.
 */
package com.fenronor.jedai.core.internal

/**
 * Equality and hashing cover all sixteen properties, private ones included; in toString, day 5 and
 * hour 14 print as day=514.
 */
internal data class DailyGeoBrandVisit(
    val year: Int,
    val month: Int,
    val day: Int,
    private val hour: Int,
    val duration: Long,
    val brandId: String,
    private val brandName: String,
    private val minute: Int,
    private val count: Int,
    private val type: String,
    private val vehicleId: Int,
    val enterTimeStamp: Long,
    private val enterTimeStampLocal: Long,
    private val exitTimeStampLocal: Long,
    private val lat: Double,
    private val lon: Double
) {
    // hour and minute are printed without labels
    override fun toString(): String =
        "DailyGeoBrandVisit(year=$year, month=$month, day=$day$hour, duration=$duration, " +
            "brandId=$brandId, brandName=$brandName$minute, count=$count, type=$type, " +
            "vehicleId=$vehicleId, enterTimeStamp=$enterTimeStamp, " +
            "enterTimeStampLocal=$enterTimeStampLocal, exitTimeStampLocal=$exitTimeStampLocal, " +
            "lat=$lat, lon=$lon)"
}
