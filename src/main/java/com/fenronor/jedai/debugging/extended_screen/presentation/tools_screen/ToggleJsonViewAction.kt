/*
 * Action that flips the full-JSON view flag and then calls clearSearch with the shared query and
 * match list. This happens in that order on every invocation.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableState

internal class ToggleJsonViewAction(
    public final val isFullJsonView: MutableState<Boolean>,
    public final val searchQuery: MutableState<String>,
    public final val searchCounter: MutableState<List<Int>>
) : () -> Unit {
    override fun invoke() {
        isFullJsonView.value = !isFullJsonView.value
        clearSearch(searchQuery, searchCounter)
    }
}
