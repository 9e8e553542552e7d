/*
 * Shows the micro-segments held by SegmentViewModel as a searchable list, with dialogs to add or
 * edit an item and a loading view. Each user action becomes a MicroSegmentScreenEvent passed to
 * viewModel.onEvent, and the screen redraws from the items and downloading flag in
 * viewModel.state. Remembered local state holds whether a dialog is open, which item it shows, the
 * search text and whether the search field is visible. On first composition the screen puts its
 * own bar into the shared topBarState and asks for all micro-segments.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp

import com.fenronor.jedai.debugging.extended_screen.domain.model.DataUiModel
import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.components.SearchField
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.addItem.AddItemScreen
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.editItem.EditItemScreen
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.microsegmentItem.ItemLocal

@Composable
fun MicroSegmentScreen(
    viewModel: SegmentViewModel,
    topBarState: MutableState<TopBarState>
) {
    val state = viewModel.state
    // Kept as a MutableState, not a delegated var, because the same holder is passed to
    // AddItemScreen and EditItemScreen as open, so a dialog can close itself by setting it.
    val isOpenDialog = remember {
        mutableStateOf(false)
    }
    var currentItem by remember {
        // The dialog branch below chooses between adding and editing by this item's name, and a
        // row's edit click replaces this starting value.
        mutableStateOf<DataUiModel>(DataUiModel.Local())
    }
    var searchValue by remember {
        mutableStateOf("")
    }
    var searchVisibility by remember {
        mutableStateOf(false)
    }
    val focusManager = LocalFocusManager.current
    // The bar's lambdas read searchVisibility and searchValue through their remembered holders, so
    // the instance stored once in topBarState still follows later changes. A new query is stored
    // and sent as a search event. Closing the field resets the query to an empty string and sends
    // that. count shows how many items the state holds at that moment.
    val localTopBar = TopBarState.Builder(
        title = "Micro-Segments",
        additionalContent = {
            val searchIsVisible = searchVisibility
            SearchField(
                visible = searchIsVisible,
                onQueryChange = {
                    searchValue = it
                    viewModel.onEvent(MicroSegmentScreenEvent.SearchValueSegmentScreen(searchValue))
                },
                onClose = {
                    searchValue = ""
                    viewModel.onEvent(MicroSegmentScreenEvent.SearchValueSegmentScreen(searchValue))
                },
                query = searchValue,
                count = state.value.items.size.toString()
            )
        },
        content = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
                modifier = Modifier
                    .size(45.dp)
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
                    .clickable {
                        // Flips the flag that SearchField receives as visible, so each tap on the
                        // icon shows or hides the field.
                        searchVisibility = !searchVisibility
                    },
                tint = Color.White
            )
        }
    )
    // The key is a constant, so this runs once each time the screen enters composition. It
    // installs the bar and then requests the full list.
    LaunchedEffect(key1 = true) {
        topBarState.value = localTopBar
        viewModel.onEvent(MicroSegmentScreenEvent.GetAllMicroSegments)
    }
    // Dialogs are drawn only while the flag is true.
    if (isOpenDialog.value) {
        // An item without a name is a new one to add; otherwise it is edited
        if (currentItem.name.isEmpty()) {
            // The saved item is sent as an add event.
            AddItemScreen(
                open = isOpenDialog,
                item = currentItem,
                onSaveClick = { viewModel.onEvent(MicroSegmentScreenEvent.AddNewMSegmentScreen(it)) }
            )
        } else {
            // The saved item is sent as an update event for the existing entry.
            EditItemScreen(
                open = isOpenDialog,
                item = currentItem,
                onSaveClick = { viewModel.onEvent(MicroSegmentScreenEvent.SetMicroSegmentScreen(it)) }
            )
        }
    }
    Scaffold(
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Tapping outside a field drops the keyboard focus
                        detectTapGestures {
                            focusManager.clearFocus()
                        }
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This condition is the inverse of the one at the loading view below, so the list
                // and LoadingScreen replace each other as downloading changes.
                AnimatedVisibility(
                    visible = state.value.downloading.not(),
                ) {
                    // The bottom padding comes from the Scaffold, so the last rows stay clear of
                    // any bottom bar.
                    LazyColumn(
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                end = 20.dp,
                                bottom = innerPadding.calculateBottomPadding()
                            )
                            .fillMaxSize()
                    ) {
                        // An edit click passes a boolean that opens the dialog and records this
                        // row's item. A delete click sends this row's item in a delete event.
                        items(state.value.items) { item ->
                            ItemLocal(
                                manager = focusManager,
                                item = item,
                                onEditClick = {
                                    isOpenDialog.value = it
                                    currentItem = item
                                },
                                onDeleteClick = { viewModel.onEvent(MicroSegmentScreenEvent.DeleteMSegmentScreen(item)) }
                            )
                            // A divider is drawn after every row, including the last.
                            Divider(
                                modifier = Modifier
                                    .padding(start = 8.dp, end = 8.dp)
                            )
                        }
                    }
                }
                AnimatedVisibility(
                    visible = state.value.downloading,
                ) {
                    // Shown only while downloading is true.
                    LoadingScreen()
                }
            }

        }
    )
}
