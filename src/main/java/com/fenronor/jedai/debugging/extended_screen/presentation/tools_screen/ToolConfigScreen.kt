/*
 * Shows a remote configuration as plain text, one list row per line, with a search that highlights
 * matching lines and steps through them one at a time. ToolConfigScreen keeps every piece of state
 * in remembered holders and passes the same holders to SearchFieldAdv, SearchableText and
 * needToMark, so the top-bar search field and the list share one query, one list of matching line
 * indices and one current position. On first composition it installs its top bar, asks the view
 * model to show the config, then collects the view model's event flow and hands each event to
 * ToolConfigScreenUiEvents.handleUiEvent together with the two text holders.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.ToggleButton

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hosts two texts, a short and a full config, and shows one at a time; the search, copy and
 * highlighting always act on whichever text is visible.
 */
@Composable
fun ToolConfigScreen(
    viewModel: ToolScreenViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    val scaffoldState = rememberScaffoldState()
    val configJson = remember { mutableStateOf("") }
    val fullConfigJson = remember { mutableStateOf("") }
    val searchQuery = remember { mutableStateOf("") }
    val searchVisibility = remember { mutableStateOf(false) }
    val isFullJsonView = remember { mutableStateOf(false) }
    val lcState = rememberLazyListState()
    val nextItem = remember { mutableIntStateOf(0) }
    // Zero-based indices of the lines of the visible text that contain the query, in ascending
    // order; empty while the query has fewer than two characters.
    val searchCounter = remember { mutableStateOf(emptyList<Int>()) }
    val dropDownMenuState = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Built on every composition, capturing the state holders above; it only reaches the shared
    // top bar through the assignment in the first LaunchedEffect.
    val localTopBar = TopBarState.Builder(
        title = "Config",
        isRoot = false,
        onClickBack = { navigation.navigateUp() },
        additionalContent = {
            SearchFieldAdv(searchVisibility, searchCounter, lcState, nextItem, searchQuery)
        },
        content = {
            Row(
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    modifier = Modifier
                        .size(45.dp)
                        .align(Alignment.CenterVertically)
                        .padding(end = 20.dp)
                        .clickable {
                            // Clearing the query on both show and hide changes searchQuery, which
                            // restarts the search effect and so empties the match list.
                            searchVisibility.value = !searchVisibility.value
                            searchQuery.value = ""
                        },
                    tint = Color.White
                )
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = null,
                    modifier = Modifier
                        .size(45.dp)
                        .align(Alignment.CenterVertically)
                        .padding(end = 20.dp)
                        .clickable { dropDownMenuState.value = true },
                    tint = Color.White
                )
                // Copy takes the text of the currently visible view, so the clipboard matches what
                // is on screen.
                DropMenu(
                    dropDownMenuState = dropDownMenuState,
                    onRefreshClick = { viewModel.onEvent(ToolScreenEvent.FetchRemoteConfig) },
                    onCopyClick = {
                        val json = if (isFullJsonView.value) fullConfigJson.value else configJson.value
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("config", json))
                    }
                )
            }
        }
    )

    // A constant key makes this run once while the screen stays in composition; collectLatest
    // suspends for as long as the flow is active, so the steps after it never run and the effect
    // stays alive collecting events.
    LaunchedEffect(true) {
        topBarState.value = localTopBar
        viewModel.onEvent(ToolScreenEvent.ShowRemoteConfig(context))
        viewModel.eventFlow
            .collectLatest {
                ToolConfigScreenUiEvents.handleUiEvent(it, configJson, fullConfigJson, scaffoldState)
            }
    }

    // Keyed only on the query, so it reruns each time the query text changes; the toggle clears
    // the query, which restarts it whenever the query was non-empty.
    LaunchedEffect(searchQuery.value) {
        val list = ArrayList<Int>()
        val json = (if (isFullJsonView.value) fullConfigJson else configJson).value
        // Searching starts from two characters
        if (searchQuery.value.length > 1) {
            // Splitting on newlines the same way SearchableText does keeps these indices equal to
            // the list item indices; for "a\nkey\nb" and query "ke" the list becomes [1].
            json.split("\n").mapIndexed { index, line ->
                if (line.contains(searchQuery.value, ignoreCase = true)) list.add(index)
            }
            searchCounter.value = list
        } else {
            searchCounter.value = emptyList()
        }
        // Every new query starts at the first match; with no matches the list scrolls back to the
        // top, item 0.
        nextItem.intValue = 0
        lcState.animateScrollToItem(if (list.isNotEmpty()) list.first() else 0)
    }

    Scaffold(scaffoldState = scaffoldState) { paddingValue ->
        Column(
            modifier = Modifier
                .padding(paddingValue)
                .padding(8.dp)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Switching views clears the search so match indices found in one text are not
                // applied to the other.
                ToggleButton(Modifier.weight(0.7f)) {
                    isFullJsonView.value = !isFullJsonView.value
                    clearSearch(searchQuery, searchCounter)
                }
            }
            // Both views share lcState, so the scroll position carries over when toggling between
            // them.
            AnimatedVisibility(
                visible = !isFullJsonView.value,
                enter = fadeIn()
            ) {
                SearchableText(lcState, configJson.value, searchCounter, searchQuery, nextItem)
            }
            AnimatedVisibility(
                visible = isFullJsonView.value,
                enter = fadeIn()
            ) {
                SearchableText(lcState, fullConfigJson.value, searchCounter, searchQuery, nextItem)
            }
        }
    }
}

/**
 * Leaves nextItem untouched; it is reset to 0 by the search effect when the query change restarts
 * it.
 */
fun clearSearch(
    searchQuery: MutableState<String>,
    searchCounter: MutableState<List<Int>>
) {
    searchQuery.value = ""
    searchCounter.value = emptyList()
}

@Composable
private fun DropMenu(
    dropDownMenuState: MutableState<Boolean>,
    onRefreshClick: () -> Unit = {},
    onCopyClick: () -> Unit = {}
) {
    // Each item closes the menu before running its callback, so the menu never stays open after a
    // choice.
    DropdownMenu(
        expanded = dropDownMenuState.value,
        onDismissRequest = { dropDownMenuState.value = false },
        modifier = Modifier.width(IntrinsicSize.Max)
    ) {
        DropdownMenuItem(
            onClick = {
                dropDownMenuState.value = false
                onRefreshClick()
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "Refresh")
        }
        DropdownMenuItem(
            onClick = {
                dropDownMenuState.value = false
                onCopyClick()
            }
        ) {
            Text(text = "Copy")
        }
    }
}

@Composable
private fun SearchFieldAdv(
    searchVisibility: MutableState<Boolean>,
    searchCounter: MutableState<List<Int>>,
    lcState: LazyListState,
    nextItem: MutableState<Int>,
    searchQuery: MutableState<String>
) {
    AnimatedVisibility(
        visible = searchVisibility.value,
        modifier = Modifier.padding(horizontal = 8.dp),
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        OutlinedTextField(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 8.dp),
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = Color.Gray
                )
            },
            trailingIcon = {
                val scope = rememberCoroutineScope()
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows a one-based position, so nextItem 2 with five matches reads "3/5 ",
                    // and no matches reads "0/0 ".
                    Text(
                        text = "${(if (searchCounter.value.isEmpty()) 0 else nextItem.value + 1)}/${searchCounter.value.size} ",
                        color = Color.Gray
                    )
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowUp,
                        contentDescription = null,
                        tint = Color.Gray,
                        modifier = Modifier.clickable {
                            if (searchCounter.value.isNotEmpty()) {
                                // Moving up from the first match wraps to the last; with five
                                // matches, 0 becomes 4.
                                nextItem.value =
                                    if (nextItem.value > 0) nextItem.value - 1 else searchCounter.value.size - 1
                                // Clicks are not suspending, so the scroll runs in the scope
                                // remembered by this composable.
                                scope.launch { lcState.animateScrollToItem(searchCounter.value[nextItem.value]) }
                            }
                        }
                    )
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        tint = Color.Gray,
                        modifier = Modifier.clickable {
                            if (searchCounter.value.isNotEmpty()) {
                                // The modulo wraps forward from the last match to the first; with
                                // five matches, 4 becomes 0.
                                nextItem.value = (nextItem.value + 1) % searchCounter.value.size
                                scope.launch { lcState.animateScrollToItem(searchCounter.value[nextItem.value]) }
                            }
                        }
                    )
                }
            },
            shape = RoundedCornerShape(30.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.White,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Gray
            )
        )
    }
}

/**
 * Renders each line of the given text as its own row on the shared list state, so the scroll calls
 * elsewhere in this file can jump straight to a matching line by its index.
 */
@Composable
internal fun SearchableText(
    lcState: LazyListState,
    configJson: String,
    searchCounter: MutableState<List<Int>>,
    searchQuery: MutableState<String>,
    nextItem: MutableState<Int>
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = lcState
    ) {
        // The text is split again on each composition; item indices here are the same line numbers
        // stored in searchCounter.
        itemsIndexed(configJson.split("\n")) { index, line ->
            val isMatch = searchQuery.value.length > 1 && line.contains(searchQuery.value, ignoreCase = true)
            Text(
                text = line,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        when {
                            // The current match is checked first, so its yellow wins over the grey
                            // used for the other matches.
                            needToMark(searchCounter, nextItem, index) -> Color.Yellow
                            isMatch -> Color.LightGray
                            else -> Color.Transparent
                        }
                    )
            )
        }
    }
}

/**
 * True only for the line at the current search position; with matches [3, 8, 15] and nextItem 1,
 * only index 8 returns true, and an empty match list returns false without indexing.
 */
internal fun needToMark(searchCounter: MutableState<List<Int>>, nextItem: MutableState<Int>, index: Int): Boolean =
    searchCounter.value.isNotEmpty() && searchCounter.value[nextItem.value] == index
