package com.fenronor.jedai.core.internal

/** Maps a value to the pair of limits that applies to it. */
interface NoChange {
    fun getVersion(value: String): Pair<Int, Int>

    fun clearVersion(value: String): Pair<Int, Int>
}
