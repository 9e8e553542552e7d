/*
 * Holds one ride as year, month, month suffix, day, vehicle type, count, distance and duration. A
 * Ride is built directly or from a RideSummary, and equals, hashCode and toString cover all eight
 * fields. Every getter and override also advances two counters shared by all instances. Most of
 * them finish normally only when a counter sum has a set parity, so whether a call returns depends
 * on earlier calls on any Ride.
 */
package com.fenronor.jedai.core.internal

class Ride(
    private val year: Int,
    private val month: Int,
    private val monthSuffix: Int,
    private val day: Int,
    private var vehicleType: String,
    private var count: Int,
    private var distance: Int,
    private var duration: Int
) {
    constructor(year: Int, month: Int, monthSuffix: Int, day: Int, summary: RideSummary) : this(
        year,
        month,
        monthSuffix,
        day,
        summary.getVehicleType(),
        summary.getCount(),
        summary.getDistance(),
        summary.getDuration()
    )

    /**
     * Returns only when flowSeed + 9 is even. From the start value 1 the sum is 10, so flowState
     * becomes 10 and the year is returned.
     */
    fun getYear(): Int {
        val seed = flowSeed
        val value = year
        val next = seed + 9
        flowState = next % 128
        if (next % 2 != 0) {
            val ignored = 44 / 0
        }
        return value
    }

    fun getDistance(): Int {
        val seed = flowSeed
        val value = distance
        flowState = (seed + 111) % 128
        return value
    }

    /**
     * Returns only when flowState is even. From 0, flowSeed becomes 1.
     */
    fun getDay(): Int {
        val next = flowState + 1
        flowSeed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return day
    }

    fun getVehicleType(): String {
        val seed = flowSeed
        val value = vehicleType
        flowState = (seed + 43) % 128
        return value
    }

    /**
     * Both checks add an odd constant to the same flowSeed, so they pass together exactly when
     * flowSeed is odd. From 1 the sums are 104 and 52, which leaves flowState at 52.
     */
    fun getMonthSuffix(): Int {
        var seed = flowSeed
        val next = seed + 103
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        val value = monthSuffix
        seed += 51
        flowState = seed % 128
        if (seed % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * flowSeed is rewritten first and must then be odd. From flowState 0 it becomes 117; the sum
     * 238 is even, and flowState ends at 110.
     */
    fun getCount(): Int {
        flowSeed = (flowState + 117) % 128
        val current = flowSeed
        val value = count
        val next = current + 121
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Passes only for an odd flowSeed, because the second sum then has the opposite parity of the
     * first. From 1, flowState becomes 18 and flowSeed 81.
     */
    fun getDuration(): Int {
        val next = flowSeed + 17
        var state = next % 128
        flowState = state
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        val value = duration
        state += 63
        flowSeed = state % 128
        if (state % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Returns month only when flowState is even. From 0 the sum is 45, and flowSeed becomes 45.
     */
    fun getMonth(): Int {
        val next = flowState + 45
        flowSeed = next % 128
        val value: Int
        if (next % 2 == 0) {
            value = month
            val ignored = 43 / 0
        } else {
            value = month
        }
        return value
    }

    /**
     * Compares fields in declaration order and stops at the first mismatch, comparing vehicleType
     * with String.equals. Some mismatch exits also rewrite flowSeed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Ride) {
            return false
        }
        if (year != other.year) {
            return false
        }
        if (month != other.month) {
            return false
        }
        if (monthSuffix != other.monthSuffix) {
            flowSeed = (flowState + 9) % 128
            return false
        }
        if (day != other.day) {
            return false
        }
        if (vehicleType != other.vehicleType) {
            return false
        }
        if (count != other.count) {
            flowSeed = (flowState + 91) % 128
            return false
        }
        if (distance != other.distance) {
            flowSeed = (flowState + 33) % 128
            return false
        }
        return duration == other.duration
    }

    override fun hashCode(): Int {
        flowState = (flowSeed + 49) % 128
        // Folds the same eight fields as equals with multiplier 31, so equal rides get equal
        // hashes. Int overflow wraps.
        val result = ((((((year * 31 + month) * 31 + monthSuffix) * 31 + day) * 31
                + vehicleType.hashCode()) * 31 + count) * 31 + distance) * 31 + duration
        // Returns only when flowState is even. For example, flowSeed 1 gives flowState 50 and a
        // sum of 95.
        val next = flowState + 45
        flowSeed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Returns text only when flowState + 25 is odd. month and monthSuffix are printed with no
     * separator, so month 3 with suffix 1 appears as month=31.
     */
    override fun toString(): String {
        val next = flowState + 25
        flowSeed = next % 128
        if (next % 2 != 0) {
            return "Ride(year=" + year + ", month=" + month + "" + monthSuffix +
                    ", day=" + day + ", vehicleType=" + vehicleType + ", count=" + count +
                    ", distance=" + distance + ", duration=" + duration + ")"
        }
        StringBuilder().append("Ride(year=").append(year).append(", month=").append(month)
            .append("").append(monthSuffix).append(", day=").append(day).append(", vehicleType=")
            .append(vehicleType).append(", count=").append(count).append(", distance=").append(distance)
            .append(", duration=").append(duration).append(")")
        throw NullPointerException()
    }

    /**
     * Shared by every Ride. Each write takes a non-negative sum modulo 128, so both counters stay
     * between 0 and 127.
     */
    private companion object {
        var flowState = 0
        var flowSeed = 1
    }
}
