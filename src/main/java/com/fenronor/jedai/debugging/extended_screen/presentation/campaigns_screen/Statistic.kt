/*
 * Provides a fixed, ordered list of six named statistics, each starting at zero with a
 * description.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen

object Statistic {

    /**
     * Each Triple is label, initial count, description; it is a List, so lookup by label needs a
     * search.
     */
    val defaultStatisticMap = listOf(
        Triple("Detected", 0, "The campaign conditions are met, except notification limit"),
        Triple("Triggered", 0, "The campaign was triggered, passing notification limit conditions"),
        Triple("Accepted", 0, "The campaign notification was shown to the user"),
        Triple("Clicked", 0, "The notification was clicked"),
        Triple("Conversion", 0, "The campaign conversion event occurred"),
        Triple("TimeOut", 0, "The notification timeout has passed")
    )
}
