/*
 * Wraps the received commands and interval in a GenerateUrl event and forwards it to the view
 * model.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

class GenerateUrlHandler(val viewModel: ToolScreenViewModel) : (List<String>, Int) -> Unit {
    override fun invoke(commands: List<String>, interval: Int) {
        viewModel.onEvent(ToolScreenEvent.GenerateUrl(commands, interval))
    }
}
