/*
 * Value holder for brand visit day and event counts and a duration list.
 */
package com.fenronor.jedai.core.internal

internal data class PeriodicMetricsBrandVisitModel(
    val amountBrandVisitDays: Double,
    val amountBrandEvents: Double,
    val summaryDuration: List<Double>
)
