/*
 * Composable lambda object used as animated-visibility content for the config text held in shared
 * state. When that text is the empty string it shows a fixed error message; otherwise it passes
 * the text, the list state and the caller's search state (match indices, query, current-match
 * index) to SearchableText.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ConfigContentAnimated(
    public final val configJson: MutableState<String>,
    public final val lcState: LazyListState,
    public final val searchCounter: MutableState<List<Int>>,
    public final val searchQuery: MutableState<String>,
    public final val nextItem: MutableState<Int>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        // Only a zero-length string counts as a failure; any non-empty text, even whitespace, goes
        // to the search view.
        if (configJson.value.length == 0) {
            Text(
                "Something wrong with config file"
            )
        } else {
            SearchableText(
                lcState,
                configJson.value,
                searchCounter,
                searchQuery,
                nextItem
            )
        }
    }
}
