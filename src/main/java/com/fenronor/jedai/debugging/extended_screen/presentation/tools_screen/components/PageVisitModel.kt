/*
 * Immutable pair of a page name and its count, both kept as text.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

data class PageVisitModel(
    val pageName: String = "",
    val pageCounts: String = ""
)
