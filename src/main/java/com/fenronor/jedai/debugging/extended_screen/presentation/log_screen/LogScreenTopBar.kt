package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.platform.LocalContext
import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.components.SearchField
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBar

/**
 * Top bar of the log viewer: search toggle, copy and clear icons, the search field below the bar
 * and the clear-logs confirmation dialog.
 */
@Composable
internal fun LogScreenTopBar(
    searchKey: MutableState<String>,
    searchVisibility: MutableState<Boolean>,
    viewModel: LogScreenViewModel,
    logs: MutableState<List<String>>,
    showDialog: MutableState<Boolean>,
) {
    val context = LocalContext.current
    TopBar(
        title = "Logs",
        AdditionalContent = {
            SearchField(
                visible = searchVisibility.value,
                query = searchKey.value,
                onQueryChange = LogScreenSearchChanged(searchKey),
                onClose = LogScreenClearSearch(searchKey)
            )
        }
    ) {
        IconRow(
            onCopyCLick = LogScreenCopyLogs(logs, viewModel, context),
            onClearClick = { showDialog.value = true },
            onSearchClick = LogScreenToggleSearch(searchVisibility)
        )
    }
    ConfirmationDialog(
        onConfirm = LogScreenClearLogsAction(viewModel),
        onDismiss = LogScreenDismissDialogAction(showDialog),
        visible = showDialog.value
    )
}

/**
 * True while the list is being scrolled towards its start (or rests at the top).
 */
@Composable
internal fun LazyListState.isScrollingUp(): Boolean {
    var previousIndex by remember(this) { mutableStateOf(firstVisibleItemIndex) }
    var previousScrollOffset by remember(this) { mutableStateOf(firstVisibleItemScrollOffset) }
    return remember(this) {
        androidx.compose.runtime.derivedStateOf {
            if (previousIndex != firstVisibleItemIndex) {
                previousIndex > firstVisibleItemIndex
            } else {
                previousScrollOffset >= firstVisibleItemScrollOffset
            }.also {
                previousIndex = firstVisibleItemIndex
                previousScrollOffset = firstVisibleItemScrollOffset
            }
        }
    }.value
}
