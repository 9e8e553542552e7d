/*
 * Holds one per-day visit record for a geographic point, with its calendar day, hour, duration,
 * type, vehicle, entry and exit timestamps, and coordinates. DailyPoiGeoVisit compares, hashes and
 * prints by value across all fourteen fields. The enclosing PageVisitItem class only serves as a
 * namespace for it.
 */
package com.fenronor.jedai.core.internal

class PageVisitItem {
    /**
     * Only year, month, day, duration, type and enterTimeStamp can be read from outside. Every
     * other field still takes part in equals and hashCode.
     */
    internal class DailyPoiGeoVisit(val year: Int, val month: Int, val day: Int, private val hour: Int, val duration: Long, private val durationRemainder: Int, private val count: Int, val type: String, private val vehicleId: Int, val enterTimeStamp: Long, private val enterTimeStampLocal: Long, private val exitTimeStampLocal: Long, private val lat: Double, private val lon: Double) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DailyPoiGeoVisit) return false
            val otherVisit = other as DailyPoiGeoVisit?
            if (this.year != otherVisit!!.year) return false
            if (this.month != otherVisit.month) return false
            if (this.day != otherVisit.day) return false
            if (this.hour != otherVisit.hour) return false
            if (this.duration != otherVisit.duration) return false
            if (this.durationRemainder != otherVisit.durationRemainder) return false
            if (this.count != otherVisit.count) return false
            if (this.type != otherVisit.type) return false
            if (this.vehicleId != otherVisit.vehicleId) return false
            if (this.enterTimeStamp != otherVisit.enterTimeStamp) return false
            if (this.enterTimeStampLocal != otherVisit.enterTimeStampLocal) return false
            if (this.exitTimeStampLocal != otherVisit.exitTimeStampLocal) return false
            // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==. Two
            // visits with NaN coordinates can therefore still be equal.
            if (java.lang.Double.compare(this.lat, otherVisit.lat) != 0) return false
            return if (java.lang.Double.compare(this.lon, otherVisit.lon) != 0) false else true
        }


        /**
         * Each step multiplies by 31 and adds the next field, in the same order that equals checks
         * them. Int overflow simply wraps, which does not matter for a hash.
         */
        override fun hashCode(): Int {
            var result = year
            result = result * 31 + month
            result = result * 31 + day
            result = result * 31 + hour
            // Long.hashCode folds the high 32 bits into the low 32 bits, so both halves of the
            // timestamp affect the result.
            result = result * 31 + java.lang.Long.hashCode(duration)
            result = result * 31 + durationRemainder
            result = result * 31 + count
            result = result * 31 + type.hashCode()
            result = result * 31 + vehicleId
            result = result * 31 + java.lang.Long.hashCode(enterTimeStamp)
            result = result * 31 + java.lang.Long.hashCode(enterTimeStampLocal)
            result = result * 31 + java.lang.Long.hashCode(exitTimeStampLocal)
            // Double.hashCode works from the value's bit pattern, which matches the Double.compare
            // rule in equals. That keeps equal visits hashing alike.
            result = result * 31 + java.lang.Double.hashCode(this.lat)
            result = result * 31 + java.lang.Double.hashCode(this.lon)
            return result
        }

        override fun toString(): String {
            return "DailyPoiGeoVisit(year=" + this.year + ", month=" + this.month + ", day=" + this.day + "" + this.hour + ", duration=" + this.duration + "" + this.durationRemainder + ", count=" + this.count + ", type=" + this.type + ", vehicleId=" + this.vehicleId + ", enterTimeStamp=" + this.enterTimeStamp + ", enterTimeStampLocal=" + this.enterTimeStampLocal + ", exitTimeStampLocal=" + this.exitTimeStampLocal + ", lat=" + this.lat + ", lon=" + this.lon + ")"
        }
    }
}
