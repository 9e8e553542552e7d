/*
 * Composable lambda object that renders SearchNavigation with the shared match indices, list state
 * and current-match index. Because these are the same state objects the searchable list receives,
 * the navigation controls and the list read and write one shared search position.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.SearchNavigation

internal class SearchFieldAdvNavigation(
    public final val searchCounter: MutableState<List<Int>>,
    public final val lcState: LazyListState,
    public final val nextItem: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SearchNavigation(
            searchCounter,
            lcState,
            nextItem
        )
    }
}
