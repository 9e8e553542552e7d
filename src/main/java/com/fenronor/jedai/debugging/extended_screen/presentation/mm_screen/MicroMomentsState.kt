/*
 * Holds the moment list the ViewModel publishes, empty until the first load.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

import com.fenronor.jedai.debugging.extended_screen.domain.model.MomentUi

data class MicroMomentsState(val items: List<MomentUi> = emptyList())
