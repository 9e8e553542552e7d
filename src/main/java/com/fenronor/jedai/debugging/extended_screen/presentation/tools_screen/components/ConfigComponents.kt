/*
 * Compose building blocks for a debugging tools screen: bold labels, clickable headers that flip a
 * shared Boolean state, padded columns, a collapsible bordered panel of key/value pairs,
 * case-insensitive substring helpers and a search-result stepper. DataColumnCollapsable keeps its
 * expanded flag in remembered state and passes it to ConfigText. ConfigText flips the flag on tap,
 * and AnimatedVisibility reads it to show or hide the panel. SearchNavigation reads match
 * positions and a cursor from caller-owned states, scrolls the caller's LazyListState to the match
 * at the cursor, then moves the cursor. The cursor must always index into the match list.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

@Composable
fun TitleText(
    title: String,
) {
    // Appends a colon, so a key "Name" renders as "Name:".
    Text(
        text = "$title:",
        modifier = Modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold
    )
}

/**
 * Header text whose tap flips switch; size is applied as a font size in sp, and withArrow adds an
 * up arrow when switch is true and a down arrow when it is false.
 */
@Composable
fun ConfigText(
    title: String,
    size: Int,
    switch: MutableState<Boolean>,
    withArrow: Boolean = true
) {
    // Arrow shows whether the section is expanded
    val resultTitle = "$title ${if (withArrow) (if (switch.value) "\u2191" else "\u2193") else ""}"
    Text(
        text = resultTitle,
        fontSize = size.sp,
        modifier = Modifier
            .clickable {
                // Writes straight into the caller's state, so the holder of that state, such as
                // DataColumnCollapsable, recomposes with the flipped value.
                switch.value = !switch.value
            }
            .fillMaxWidth()
            .padding(bottom = 8.dp)
    )
}

@Composable
fun ConfigColumn(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
    ) {
        content()
    }
}

@Composable
fun DataColumnCollapsable(
    title: Title,
    data: Map<String, String> = emptyMap(),
    expanded: Boolean = false,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // remember keeps the flag across recompositions, and expanded only seeds it on first
    // composition, so later changes to that argument do not open or close the panel.
    val switchState = remember { mutableStateOf(expanded) }

    ConfigColumn {
        ConfigText(title.text, title.size, switchState)
        AnimatedVisibility(
            visible = switchState.value,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            Column(
                modifier = Modifier
                    .border(1.dp, Color.LightGray, RoundedCornerShape(10.dp))
                    .padding(8.dp)
            ) {
                // Entries appear in the map's iteration order, each as a bold key line over its
                // value.
                data.onEachIndexed { index, item ->
                    TitleText(item.key)
                    Text(
                        text = item.value
                    )
                    // Dividers go only between entries: with 3 entries, indexes 0 and 1 get one
                    // and index 2 does not. An empty map draws no entries here.
                    if (index != data.size - 1) {
                        Divider(
                            modifier = Modifier.padding(
                                top = 8.dp,
                                bottom = 8.dp
                            )
                        )
                    }
                }
                // Extra caller content follows the entries inside the same bordered box.
                content()
            }
        }
    }
}

/** Case-insensitive variant of [substringAfter]. */
fun String.substringAfterIgnore(
    delimiter: String,
    missingDelimiterValue: String = this
): String {
    var result = missingDelimiterValue
    // Finds the first match ignoring case, so "Key=VALUE".substringAfterIgnore("key=") gives
    // "VALUE"; with no match the missingDelimiterValue is returned, by default the whole string.
    val index = this.indexOf(delimiter, 0, true)
    if (index != -1) {
        result = this.substring(index + delimiter.length, this.length)
    }
    return result
}

/** Case-insensitive variant of [substringAfterLast]. */
fun String.substringAfterLastIgnore(
    delimiter: String,
    missingDelimiterValue: String = this
): String {
    var result = missingDelimiterValue
    // Takes the last case-insensitive match: in "a/B/b/c" with delimiter "b/" the match at index 4
    // wins, and the text from index 6 gives "c".
    val index = this.lastIndexOf(delimiter, ignoreCase = true)
    if (index != -1) {
        result = this.substring(index + delimiter.length, this.length)
    }
    return result
}

/** Case-insensitive variant of [substringBefore]. */
fun String.substringBeforeIgnore(
    delimiter: String,
    missingDelimiterValue: String = this
): String {
    var result = missingDelimiterValue
    val index = this.indexOf(delimiter, 0, true)
    if (index != -1) {
        // Keeps the text before the first case-insensitive match, so
        // "abcXYZ".substringBeforeIgnore("xy") gives "abc".
        result = this.substring(0, index)
    }
    return result
}

@Composable
fun SearchNavigation(
    searchCounter: MutableState<List<Int>>,
    scrollState: LazyListState,
    nextItem: MutableState<Int>,
) {
    val focusManager = LocalFocusManager.current
    // The scope is tied to this composition, so a running scroll animation is cancelled when the
    // navigator leaves composition.
    val coroutine = rememberCoroutineScope()
    // Hidden while there are no matches, so the click handlers below are only reachable with a
    // non-empty list.
    AnimatedVisibility(
        visible = searchCounter.value.isNotEmpty(),
        enter = fadeIn() + expandHorizontally(),
        exit = fadeOut() + shrinkHorizontally()
    ) {
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "Search",
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.CenterVertically)
                    .size(40.dp)
                    .clickable {
                        coroutine.launch {
                            // Values in searchCounter are used directly as LazyList item indexes,
                            // and the cursor selects which one to scroll to.
                            scrollState.animateScrollToItem(searchCounter.value[nextItem.value])
                        }
                        // Focus is cleared with force = true before the cursor moves.
                        focusManager.clearFocus(true)
                        // Steps forward and wraps: with 3 matches, cursor 2 becomes 0, and any
                        // other cursor value goes up by 1.
                        nextItem.value =
                            if (nextItem.value == searchCounter.value.size - 1) 0 else nextItem.value + 1
                    },
            )
            // Shows the cursor one-based, so cursor 0 of 5 matches reads "1/5".
            Text(
                text = "${nextItem.value + 1}/${searchCounter.value.size}",
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
            Icon(
                imageVector = Icons.Default.ArrowDropUp,
                contentDescription = "Search",
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .size(40.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        coroutine.launch {
                            scrollState.animateScrollToItem(searchCounter.value[nextItem.value])
                        }
                        focusManager.clearFocus(true)
                        // Steps backward and wraps: with 3 matches, cursor 0 becomes 3 - 1 = 2,
                        // and any other cursor value goes down by 1.
                        nextItem.value = (if (nextItem.value == 0) searchCounter.value.size else nextItem.value) - 1
                    },
            )
        }
    }
}
