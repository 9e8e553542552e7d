/*
 * Dialog visibility plus its moment; by default it is hidden and holds MomentUi().
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

import com.fenronor.jedai.debugging.extended_screen.domain.model.MomentUi

data class DialogState(
    val show: Boolean = false,
    val momentUi: MomentUi = MomentUi()
)
