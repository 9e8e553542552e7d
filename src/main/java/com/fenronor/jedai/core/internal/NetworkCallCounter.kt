/*
 * Tallies calls in two concurrent maps, one keyed by the id NetworkCall.resolve gives a
 * major/minor pair and one by raw code, and record updates both. Queries then count or visit the
 * keys whose version tally reaches 28 or whose code tally is exactly 7.
 */
package com.fenronor.jedai.core.internal

import java.util.concurrent.ConcurrentHashMap

class NetworkCallCounter {

    // Occurrence counts keyed by the id resolved from a major/minor pair
    private val countsByVersion = ConcurrentHashMap<Int, Int>()
    // Occurrence counts keyed by the raw code
    private val countsByCode = ConcurrentHashMap<Int, Int>()

    fun record(major: Int, minor: Int, code: Int) {
        val version = versionOf(major, minor)
        countsByVersion[version] = ((countsByVersion[version] ?: 0) + 1)
        countsByCode[code] = ((countsByCode[code] ?: 0) + 1)
    }

    /**
     * Counts distinct version ids, not calls: ids recorded 30 and 28 times give 2.
     */
    fun countAtLeast28(): Int = countsByVersion.values.count { it >= 28 }

    fun countSevens(): Int = countsByCode.values.count { it == 7 }

    fun isAtLeast28(major: Int, minor: Int): Boolean =
        (countsByVersion[versionOf(major, minor)] ?: 0) >= 28

    /**
     * An exact match is required, so a code recorded eight times no longer qualifies.
     */
    fun hasSeven(code: Int): Boolean = (countsByCode[code] ?: 0) == 7

    fun forEachAboveThreshold(`object`: (Int) -> Unit) {
        countsByVersion.forEach { (version, count) ->
            if (count < 28) return@forEach
            `object`(version)
        }
    }

    fun forEachSeven(`object`: (Int) -> Unit) {
        countsByCode.forEach { (code, count) ->
            if (count != 7) return@forEach
            `object`(code)
        }
    }

    companion object {
        private fun versionOf(major: Int, minor: Int): Int =
            NetworkCall.resolve(major, minor).id

    }

}
