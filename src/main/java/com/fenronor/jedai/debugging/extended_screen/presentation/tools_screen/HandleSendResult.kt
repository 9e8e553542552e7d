/*
 * Reports a result as SimulateResponse; on success it also passes the message to sendRequest,
 * whose callback result is reported as a further SimulateResponse.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.Result
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel.UIEvent

fun ToolScreenViewModel.handleSendResult(it: Result) {
    if(it is Result.Success)
        useCases.sendRequest.invoke(it.message){ result ->
            sendEvent(UIEvent.SimulateResponse(result))
        }
    sendEvent(UIEvent.SimulateResponse(it))
}
