/*
 * Emits FetchedData and then an EncodedSnapshot carrying the map, one after the other in the
 * caller's coroutine, so the screen receives them in that order.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel.UIEvent

suspend fun ToolScreenViewModel.emitEncodedSnapshot(map: Map<String, List<Double>>) {
    _eventFlow.emit(
        value = UIEvent.FetchedData
    )
    _eventFlow.emit(
        value = UIEvent.EncodedSnapshot(
            snapshot = map
        )
    )
}
