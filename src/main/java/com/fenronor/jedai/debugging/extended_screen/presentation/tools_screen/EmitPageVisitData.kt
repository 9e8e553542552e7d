/*
 * Emits FetchedData and then a PageVisitData event, both in the caller's coroutine so their order
 * is fixed; a null list is sent as an empty list.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel.UIEvent
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.PageVisitModel

suspend fun ToolScreenViewModel.emitPageVisitData(list: List<PageVisitModel>?) {
    _eventFlow.emit(
        value = UIEvent.FetchedData
    )
    _eventFlow.emit(
        value = UIEvent.PageVisitData(
            pageVisitData = list ?: emptyList()
        )
    )
}
