/*
 * Pairs a required main text with a required description string.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen

data class ItemWithDescriptionModel(
    val mainText: String,
    val description: String
)
