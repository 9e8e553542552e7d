package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun LogScreenScrollIcon(
    scrollState: LazyListState,
    logs: MutableState<List<String>>,
) {
    // Read during composition, so the icon updates as the list scrolls.
    val asState = scrollState.layoutInfo.visibleItemsInfo
    // Show the appropriate icon based on the scroll state
    Icon(
        imageVector = if (asState.lastOrNull()?.index == logs.value.size - 1) {
            Icons.Filled.ArrowUpward // Show ArrowUpward when the last log is visible
        } else {
            Icons.Filled.ArrowDownward // Show ArrowDownward otherwise
        },
        contentDescription = "Scroll to bottom"
    )
}
