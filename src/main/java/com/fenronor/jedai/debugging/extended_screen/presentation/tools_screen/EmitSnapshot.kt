/*
 * Emits FetchedData and then a Snapshot carrying the variant map, both in the caller's coroutine,
 * so the screen receives them in that order.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import com.fenronor.jedai.common.config.VariantValue
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel.UIEvent

suspend fun ToolScreenViewModel.emitSnapshot(map: Map<String, VariantValue>) {
    _eventFlow.emit(
        value = UIEvent.FetchedData
    )
    _eventFlow.emit(
        value = UIEvent.Snapshot(
            snapshot = map
        )
    )
}
