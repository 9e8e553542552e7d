/*
 * Immutable state holding an optional CustomMicroMoment, which is null by default, so updates go
 * through copy().
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment

data class MicroMomentsStateEdit(
    val moment: CustomMicroMoment? = null,
)
