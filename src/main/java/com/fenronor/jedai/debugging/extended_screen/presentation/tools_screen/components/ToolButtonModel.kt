/*
 * Pairs a tool button's label and integer id with a click action that does nothing by default.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

data class ToolButtonModel(
    val label: String,
    val id: Int,
    val onClick: () -> Unit = {},
)
