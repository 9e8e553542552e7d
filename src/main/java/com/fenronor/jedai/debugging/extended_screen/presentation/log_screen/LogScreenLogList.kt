/*
 * Lazy list of log lines that fills the available width and height and shows only lines containing
 * the current search key, ignoring case. It reads logs.value and searchKey.value while building
 * its items, so a change to either state rebuilds the list.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LogScreenLogList(
    logs: MutableState<List<String>>,
    searchKey: MutableState<String>
) = LazyColumn(
    modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
) {
    // One item per log line that contains the search key, case-insensitively
    logs.value.filter { it.contains(searchKey.value, ignoreCase = true) }.forEach {
        // Each match is one lazy item: the styled line plus a divider padded by 10 dp.
        item {
            StyledLogItem(it)
            Divider(Modifier.padding(10.dp))
        }
    }
}
