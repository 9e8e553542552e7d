/*
 * Holds an optional stats calculator, expiration timeout and time range as an immutable value with
 * its own equality, hash and text form. @JvmOverloads also gives Java callers a two-argument
 * constructor that leaves timeRange null.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator

public class CoreDbOpenHelper @JvmOverloads constructor(
    @JvmField val calculator: StatsCalculator?, @JvmField val expirationTimeout: Long?,
    @JvmField val timeRange: TimeRange? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CoreDbOpenHelper) {
            return false
        }
        if (calculator != other.calculator) {
            return false
        }
        if (expirationTimeout != other.expirationTimeout) {
            return false
        }
        // timeRange is compared by reference, while calculator and expirationTimeout use equals.
        return timeRange === other.timeRange
    }

    /**
     * This folds the three hashes with a multiplier of 31 and counts null as 0. With only
     * calculator set, the hash is its hashCode times 961.
     */
    override fun hashCode(): Int {
        val first = (calculator?.hashCode() ?: 0) * 31
        val second = (first + (expirationTimeout?.hashCode() ?: 0)) * 31
        return second + (timeRange?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "StatsMetaData(statsCalculator=" + calculator + ", expirationTimeout=" + expirationTimeout + ", timeRange=" +
                timeRange + ")"
}
