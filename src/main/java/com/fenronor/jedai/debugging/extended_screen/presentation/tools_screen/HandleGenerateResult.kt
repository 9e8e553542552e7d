/*
 * Forwards a link-generation result to the screen as a GenerateResponse event without suspending
 * the caller.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.Result
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel.UIEvent

fun ToolScreenViewModel.handleGenerateResult(it: Result) {
    sendEvent(UIEvent.GenerateResponse(it))
}
