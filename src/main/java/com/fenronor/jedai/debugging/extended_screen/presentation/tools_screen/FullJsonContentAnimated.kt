/*
 * Composable animated-visibility content that always renders the full config text through
 * SearchableText. It passes along the caller's list state, match indices, query and current-match
 * index. Unlike the config view it has no empty-text fallback, so an empty string reaches
 * SearchableText unchanged.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class FullJsonContentAnimated(
    public final val lcState: LazyListState,
    public final val fullConfigJson: MutableState<String>,
    public final val searchCounter: MutableState<List<Int>>,
    public final val searchQuery: MutableState<String>,
    public final val nextItem: MutableState<Int>
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        SearchableText(
            lcState,
            fullConfigJson.value,
            searchCounter,
            searchQuery,
            nextItem
        )
    }
}
