/*
 * Immutable screen state holding the shown items and a downloading flag, which default to empty
 * and false.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen

import com.fenronor.jedai.debugging.extended_screen.domain.model.DataUiModel

data class MicroSegmentState(
    val items: List<DataUiModel> = emptyList(),
    val downloading: Boolean = false,
)
