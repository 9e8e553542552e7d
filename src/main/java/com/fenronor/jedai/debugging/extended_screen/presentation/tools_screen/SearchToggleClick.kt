/*
 * Click handler that flips search visibility and empties the shared query.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableState

private class SearchToggleClick(
    private val searchVisibility : MutableState<Boolean>,
    private val searchQuery : MutableState<String>
) : () -> Unit {
    override fun invoke() {
        searchVisibility.value = !(searchVisibility.value)
        // The query is cleared on both show and hide, so search always reopens empty.
        searchQuery.value = ""
    }
}
