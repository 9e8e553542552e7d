/*
 * Immutable value pairing display text with an integer size, both required.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

data class Title(
    val text: String,
    val size: Int,
)
