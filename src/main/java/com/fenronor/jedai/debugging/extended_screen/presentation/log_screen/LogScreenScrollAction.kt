/*
 * A click action that toggles the log list between its top and bottom by launching animated
 * scrolls in the given coroutine scope.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LogScreenScrollAction(
    private val scrollState: LazyListState,
    private val logs: MutableState<List<String>>,
    private val coroutineScope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        val lastVisibleItemIndex = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
        // With 10 logs and index 9 visible, it scrolls to 0; otherwise to 9. Empty lists and
        // scrolls already in progress do nothing.
        if (lastVisibleItemIndex != null && lastVisibleItemIndex.index == logs.value.size - 1 && !scrollState.isScrollInProgress) {
            coroutineScope.launch {
                scrollState.animateScrollToItem(0)
            }
        } else if (!scrollState.isScrollInProgress && logs.value.isNotEmpty()) {
            coroutineScope.launch {
                scrollState.animateScrollToItem(logs.value.size - 1)
            }
        }
    }
}
