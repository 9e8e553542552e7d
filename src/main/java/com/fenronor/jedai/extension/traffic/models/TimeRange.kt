/*
 * Pairs a name string with a span counted in days.
 */
package com.fenronor.jedai.extension.traffic.models

data class TimeRange(
    val name: String,
    val days: Int
)
