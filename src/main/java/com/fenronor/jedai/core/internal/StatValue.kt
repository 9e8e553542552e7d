package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** One computed stat value: its type and a string, decimal or integer value. */
open class StatValue(
    val type: Stats.Type,
    val stringValue: String?,
    val doubleValue: Double,
    val intValue: Int
) {
    override fun toString(): String = "StatValue(type=$type, string=$stringValue, double=$doubleValue, int=$intValue)"
}
