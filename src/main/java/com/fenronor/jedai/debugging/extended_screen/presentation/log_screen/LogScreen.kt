/*
 * Shows a scrollable list of log lines from a view model, with search, copy,
 * clear-with-confirmation and jump-to-bottom controls. Lines come from the view model's logsFlow
 * into the local logs state, are filtered by the search key at render time, and are drawn by
 * StyledLogItem. Events from eventFlow go, with the local states, to handleLogScreenEvent. When
 * the screen first composes, it writes its own search field and action icons into the shared
 * topBarState. When it leaves composition, it sends Unsubscribe to the view model.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.graphics.Color.Companion.Gray
import androidx.compose.ui.graphics.Color.Companion.Red
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.components.SearchField
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.ui.theme.Warning

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

@Composable
fun LogScreen(
    viewModel: LogScreenViewModel,
    topBarState: MutableState<TopBarState>
) {
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    // Shared by the LazyColumn and the floating button, so the button can scroll the same list it
    // shows.
    val scrollState = rememberLazyListState()

    // Holds the full, unfiltered list. Search filtering happens only while rendering, so copy, the
    // placeholder and the scroll button all see every line.
    val logs = remember { mutableStateOf(emptyList<String>()) }
    val searchKey = remember { mutableStateOf("") }
    val searchVisibility = remember { mutableStateOf(false) }
    // Set to true by the clear icon and back to false by dismissing the dialog or by confirming
    // it.
    val showDialog = remember { mutableStateOf(false) }

    // Reads the remembered states when it runs, so the instance captured below stays current
    // across recompositions. Closing clears the key as well, so the list shows every line again.
    val topBarTitle: @Composable () -> Unit = {
        SearchField(
            visible = searchVisibility.value,
            query = searchKey.value,
            onQueryChange = { query ->
                searchKey.value = query
            },
            onClose = {
                searchKey.value = ""
                searchVisibility.value = false
            }
        )
    }
    val topBarActions: @Composable BoxScope.() -> Unit = {
        IconRow(
            onCopyCLick = {
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val body = logs.value.toString()
                val clip = ClipData.newPlainText("body", body)
                clipboard.setPrimaryClip(clip)
            },
            onClearClick = { showDialog.value = true },
            onSearchClick = { searchVisibility.value = true }
        )
    }
    // A new builder is made on every recomposition, but only the one from the first composition is
    // written into topBarState.
    val localTopBar = TopBarState.Builder("Logs", additionalContent = topBarTitle, content = topBarActions)

    // The key true runs this once per entry into composition and cancels it when the screen
    // leaves. collectLatest cancels an unfinished handler if a newer event arrives.
    LaunchedEffect(true) {
        topBarState.value = localTopBar
        viewModel.eventFlow.collectLatest { event ->
            handleLogScreenEvent(event, context, logs, scrollState, showDialog)
        }
    }

    LaunchedEffect(true) {
        // The request is made once the collector is subscribed: logsFlow keeps no replay, so a
        // list emitted before would be lost.
        // Each emission replaces the whole list instead of appending to it.
        viewModel.logsFlow.onSubscription {
            // Requests logs only when none are held yet, so an existing list is not fetched again.
            if (logs.value.isEmpty()) {
                viewModel.getLogs()
            }
        }.collectLatest {
            logs.value = it
        }
    }

    // Runs only when LogScreen leaves composition, which tells the view model to stop its log
    // subscription.
    DisposableEffect(true) {
        onDispose { viewModel.onEvent(LogScreenEvent.Unsubscribe) }
    }

    Scaffold(
        floatingActionButton = {
            AnimatedVisibility(
                visible = logs.value.isNotEmpty()
            ) {
                // Shown only while the list is non-empty, so logs.value.size - 1 below is at least
                // 0.
                FloatingActionButton(
                    backgroundColor = White,
                    onClick = {
                        coroutineScope.launch {
                            // Targets the last index of the full list, not of the filtered list.
                            scrollState.animateScrollToItem(logs.value.size - 1)
                        }
                    }) {
                    Icon(
                        imageVector = Icons.Default.ArrowDownward,
                        contentDescription = "ArrowDown",
                        modifier = Modifier.size(24.dp),
                        tint = Black
                    )
                }
            }
        }
    ) { paddingValues ->
        ConfirmationDialog(
            onConfirm = { viewModel.onEvent(LogScreenEvent.ClearLogs) },
            onDismiss = { showDialog.value = false },
            visible = showDialog.value
        )
        // Depends on the unfiltered list, so a search with no matches shows an empty list without
        // this text. It is drawn beneath the Column in the same Scaffold content.
        Placeholder(paddingValues, logs.value.isEmpty(), "No logs to show")
        Column(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(8.dp)
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = scrollState
            ) {
                // The match is a case-sensitive substring test. An empty key keeps every line. The
                // filter runs again on each recomposition.
                items(logs.value.filter { log ->
                    if (searchKey.value.isNotEmpty()) {
                        log.contains(searchKey.value)
                    } else {
                        true
                    }
                }) { log ->
                    StyledLogItem(log)
                }
            }
        }
    }
}

/**
 * Asks before clearing logs. Confirming runs onConfirm and then onDismiss, so the dialog also
 * closes; a tap outside or the dismiss button only closes it.
 */
@Composable
fun ConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    visible: Boolean = false,
) {
    AnimatedVisibility(
        visible = visible
    ) {
        // Shown only while visible is true; onDismissRequest lets the caller reset that flag.
        AlertDialog(
            shape = RoundedCornerShape(10.dp),
            onDismissRequest = onDismiss,
            confirmButton = {
                ConfirmationDialogConfirmButton(
                    onConfirm = {
                        onConfirm()
                        onDismiss()
                    },
                    onDismiss = onDismiss
                )
            },
            dismissButton = {
                ConfirmationDialogDismissButton(onDismiss = onDismiss)
            },
            title = { Text(text = "Clear logs") },
            text = { Text(text = "Do you want to clear all logs?") }
        )
    }
}

/**
 * Puts the action icons at the end of the top bar's box, in this order: search, copy, clear. Each
 * icon is 24dp and gets 20dp of end padding. The callbacks default to doing nothing.
 */
@Composable
fun BoxScope.IconRow(
    onCopyCLick: () -> Unit = {},
    onClearClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .align(Alignment.CenterEnd)
    ) {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = White,
            modifier = Modifier
                .padding(end = 20.dp)
                .size(24.dp)
                .clickable { onSearchClick() }
        )

        Icon(
            imageVector = Icons.Default.CopyAll,
            contentDescription = null,
            tint = White,
            modifier = Modifier
                .padding(end = 20.dp)
                .size(24.dp)
                .clickable { onCopyCLick() }
        )

        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = White,
            modifier = Modifier
                .padding(end = 20.dp)
                .size(24.dp)
                .clickable { onClearClick() }
        )
    }
}

/**
 * Fades centered grey monospace text in and out over the padded area while visible is true.
 */
@Composable
fun Placeholder(paddingValues: PaddingValues, visible: Boolean, text: String) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = Gray,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
            )
        }
    }
}

/**
 * Splits a line after a header whose length is 13 characters plus the level name: FINE and INFO
 * give 17, FINEST and SEVERE give 19, WARNING gives 20. The header is bold and followed by a line
 * break. Checks run in order and use the first level name found anywhere in the line, so FINEST
 * must be tested before FINE, which is a substring of it.
 */
@Composable
fun StyledLogItem(log: String) {
    // The leading header of the line (its length depends on the level) is bold and ends with a line break
    val styledLog = when {
        log.contains("FINEST") -> {
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = Black, fontWeight = FontWeight.Bold)) {
                    // substring throws StringIndexOutOfBoundsException if a matching line is
                    // shorter than its header length. This holds for every branch below.
                    append(log.substring(0, 19))
                    append("\n")
                }
                append(log.substring(19, log.length))
            }
        }
        log.contains("FINE") -> {
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = Black, fontWeight = FontWeight.Bold)) {
                    append(log.substring(0, 17))
                    append("\n")
                }
                append(log.substring(17, log.length))
            }
        }
        log.contains("INFO") -> {
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = Black, fontWeight = FontWeight.Bold)) {
                    append(log.substring(0, 17))
                    append("\n")
                }
                append(log.substring(17, log.length))
            }
        }
        // Both header and body are red, not just the header.
        log.contains("SEVERE") -> {
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = Red, fontWeight = FontWeight.Bold)) {
                    append(log.substring(0, 19))
                    append("\n")
                }
                withStyle(style = SpanStyle(color = Red)) {
                    append(log.substring(19, log.length))
                }
            }
        }
        // Header and body both use the theme's Warning color.
        log.contains("WARNING") -> {
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = Warning, fontWeight = FontWeight.Bold)) {
                    append(log.substring(0, 20))
                    append("\n")
                }
                withStyle(style = SpanStyle(color = Warning)) {
                    append(log.substring(20, log.length))
                }
            }
        }
        else -> {
            // Lines with no level name are shown unstyled.
            buildAnnotatedString {
                append(log)
            }
        }
    }
    // A monospace font keeps the fixed-width headers aligned from line to line.
    Text(
        text = styledLog,
        fontFamily = FontFamily.Monospace
    )
}
