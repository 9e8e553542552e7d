/*
 * Renders the log screen: a Scaffold with a top bar, a scroll-to-end button and a black,
 * search-filtered list of log lines. Lines arrive from viewModel.logsFlow into the local logs
 * state, and events from viewModel.eventFlow go to handleLogScreenEvent together with that state,
 * the list state and the dialog flag. The search key, search visibility and dialog flags are
 * remembered here and handed by reference to LogScreenTopBar. When the log count changes or the
 * search is cleared, the list scrolls to the last line, but only while no search key is set.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun LogScreen(viewModel: LogScreenViewModel) {

    // One list state drives the LazyColumn, both auto-scroll effects and the button's visibility
    // through isScrollingUp.
    val scrollState = rememberLazyListState()
    // Starts empty and is filled by the logsFlow collector; remember keeps it across
    // recompositions, not after leaving composition.
    val logs: MutableState<List<String>> = remember { mutableStateOf(emptyList()) }
    // Keyed on a constant, so this runs once per entry into composition and is cancelled when the
    // screen leaves.
    LaunchedEffect(true) {
        try {
            // Logs are requested once the collector is subscribed, as logsFlow keeps no replay.
            viewModel.logsFlow.onSubscription { viewModel.getLogs() }.collectLatest { logs.value = it }
        } finally {
            // The screen left composition: stop the SDK's log subscription.
            viewModel.onEvent(LogScreenEvent.Unsubscribe)
        }
    }
    // The click handler is not a coroutine, so this composition-bound scope launches the scroll.
    val coroutineScope = rememberCoroutineScope()

    val searchKey = remember { mutableStateOf("") }
    val searchVisibility = remember { mutableStateOf(false) }
    // Passed by reference to the top bar and to handleLogScreenEvent.
    val showDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Copy, clear and confirmation requests come back from the view model as UI events.
    LaunchedEffect(true) {
        // collectLatest cancels handling of an earlier event if a newer one arrives before it
        // finishes.
        viewModel.eventFlow.collectLatest { event ->
            handleLogScreenEvent(event, context, logs, scrollState, showDialog)
        }
    }

    // Reruns on each change in log count: going from 40 to 41 lines scrolls to index 40, but only
    // while the search key is empty.
    LaunchedEffect(logs.value.size) {
        if (logs.value.isNotEmpty() && searchKey.value.isEmpty()) scrollState.animateScrollToItem(index = logs.value.size - 1)
    }
    // Reruns when the search text changes; clearing it with 41 lines jumps back to index 40.
    LaunchedEffect(searchKey.value) {
        if (searchKey.value.isEmpty() && logs.value.isNotEmpty()) scrollState.animateScrollToItem(
            index = logs.value.size - 1
        )
    }


    Scaffold(
        topBar = {
            LogScreenTopBar(
                searchKey = searchKey,
                searchVisibility = searchVisibility,
                viewModel = viewModel,
                logs = logs,
                showDialog = showDialog
            )
        },
        floatingActionButton = {
            AnimatedVisibility(
                visible = !scrollState.isScrollingUp(),
                enter = scaleIn(),
                exit = scaleOut()
            ) {
                // Shown only while the list is not scrolling up.
                FloatingActionButton(
                    onClick = {
                        coroutineScope.launch {
                            // Guarded because an empty list would give index -1.
                            if (logs.value.isNotEmpty()) scrollState.animateScrollToItem(index = logs.value.size - 1)
                        }
                    },
                    modifier = Modifier
                        .padding(16.dp)
                        .size(56.dp),
                    backgroundColor = CornFlowerBlue,
                    contentColor = Color.White,
                    content = {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = "It's over",
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.caption,
                            )
                        }
                    }
                )
            }
        }
    )
    {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(Color.Black)
        ) {
            // weight(1f) gives the list all the height left in the Column.
            LazyColumn(
                state = scrollState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // One item per log line that contains the search key, case-insensitively
                logs.value.filter { it.contains(searchKey.value, ignoreCase = true) }.forEach {
                    // Each match becomes its own lazy item: a styled line followed by a padded
                    // divider.
                    item {
                        StyledLogItem(it)
                        Divider(Modifier.padding(10.dp))
                    }
                }
            }
        }
    }
}
