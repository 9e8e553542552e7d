/*
 * Immutable value holding a status and two date strings, each optional.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

data class OnboardingModel(
    val status: String = "",
    val startDate: String = "",
    val finalDate: String = ""
)
