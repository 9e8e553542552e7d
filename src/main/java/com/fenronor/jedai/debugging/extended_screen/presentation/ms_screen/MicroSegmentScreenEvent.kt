/*
 * Lists the events a micro-segment screen can raise: loading all items, submitting a search
 * string, and actions that carry one DataUiModel item.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen

import com.fenronor.jedai.debugging.extended_screen.domain.model.DataUiModel

/**
 * Sealed, so a when over these events can cover every case without an else branch.
 */
sealed class MicroSegmentScreenEvent {
    data object GetAllMicroSegments : MicroSegmentScreenEvent()

    class SetMicroSegmentScreen(
        val item: DataUiModel,
    ) : MicroSegmentScreenEvent()

    class AddNewMSegmentScreen(
        val item: DataUiModel,
    ) : MicroSegmentScreenEvent()

    class SearchValueSegmentScreen(
        val search: String,
    ) : MicroSegmentScreenEvent()

    class DeleteMSegmentScreen(
        val item: DataUiModel,
    ) : MicroSegmentScreenEvent()
}
