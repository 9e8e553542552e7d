/*
 * Holds a list of visits, a target distance and a source name, exposes them through read-only
 * properties and compares models by value. Every accessor, and also equals, hashCode and toString,
 * steps two counters kept in the companion object. All instances share those counters, so their
 * values depend on the order of calls across every model, not on any one instance.
 */
package com.fenronor.jedai.core.internal

internal class GeofenceVisitModel(
    private val visitList: List<Visit>,
    private val targetDistanceValue: Double,
    private val sourceName: String) {

    /**
     * Returns the stored distance unchanged and only advances counter2, computed from counter1.
     */
    val targetDistance: Double
        get() {
            val seed = counter1
            val value = targetDistanceValue
            counter2 = (seed + 91) % 128
            return value
        }

    val placeDetectorSource: String
        get() {
            val i = (counter1 + 9) % 128
            counter2 = i
            val value = sourceName
            counter1 = (i + 39) % 128
            return value
        }

    /**
     * Sets counter1 from counter2, then advances counter2 by a further 103 around the read.
     * Starting with counter2 at 0, counter1 becomes 87 and counter2 becomes 190 % 128 = 62.
     */
    val visit: List<Visit>
        get() {
            val i = counter2 + 87
            var next = i % 128
            counter1 = next
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val value = visitList
            next += 103
            counter2 = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    override fun equals(other: Any?): Boolean {
        val i = counter2 + 29
        var next = i % 128
        counter1 = next
        if (i % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        if (this === other) {
            next += 33
            counter2 = next % 128
            return next % 2 == 0
        }
        if (other !is GeofenceVisitModel) {
            next += 105
            counter2 = next % 128
            return false
        }
        if (visitList != other.visitList) {
            counter1 = (counter2 + 3) % 128
            return false
        }
        // Double.compare treats two NaN distances as equal and 0.0 as different from -0.0, which
        // matches the Double hashCode used in hashCode.
        if (java.lang.Double.compare(targetDistanceValue, other.targetDistanceValue) != 0) {
            counter1 = (counter2 + 19) % 128
            return false
        }
        return sourceName == other.sourceName
    }

    override fun hashCode(): Int {
        counter2 = (counter1 + 33) % 128
        // Combines the three fields with the multiplier 31, in the same order that equals checks
        // them, so equal models give equal hashes.
        val result = (visitList.hashCode() * 31 + targetDistanceValue.hashCode()) * 31 + sourceName.hashCode()
        val next = counter2 + 11
        counter1 = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    override fun toString(): String {
        val i = counter2 + 77
        counter1 = i % 128
        if (i % 2 != 0) {
            return "GeofenceVisitModel(visit=$visitList, targetDistance=$targetDistanceValue, placeDetectorSource=$sourceName)"
        }
        StringBuilder().append("GeofenceVisitModel(visit=").append(visitList).append(", targetDistance=")
            .append(targetDistanceValue).append(", placeDetectorSource=").append(sourceName).append(")")
        throw NullPointerException()
    }

    companion object {
        /**
         * Each update reduces a counter modulo 128, keeping it between 0 and 127.
         */
        private var counter1 = 1
        private var counter2 = 0
    }
}
