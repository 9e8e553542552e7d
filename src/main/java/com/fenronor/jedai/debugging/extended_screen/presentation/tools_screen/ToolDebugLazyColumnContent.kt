/*
 * Builds the items of a lazy column for a debug tools screen: a switch that shows or hides a list
 * of file names, the selected file's name and text, and a notification debug switch shown only
 * when allowedToShow passes for the given context. The class implements Function1 over
 * LazyListScope, so an instance can be passed wherever column content is expected. All state comes
 * from the caller as MutableState values; this code reads them and writes only from taps and
 * toggles.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * currentFileName is written here when a name is tapped, but currentFile is only read, so the
 * shown content depends on something else updating it.
 */
internal class ToolDebugLazyColumnContent(
    private val filesVisible: MutableState<Boolean>,
    private val list: List<String>,
    private val context: Context,
    private val currentFileName: MutableState<String>,
    private val currentFile: MutableState<String>,
    private val notificationDebugVisible: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {

    /**
     * The state values are read while the item list is built, so a change to filesVisible or to
     * the allowedToShow result alters which items exist, not just what they display.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Toggle that shows or hides the file list
        lazyColumn.item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Files: ",
                    modifier = Modifier.padding(16.dp)
                )
                Switch(
                    checked = filesVisible.value,
                    onCheckedChange = { filesVisible.value = it }
                )
            }
        }
        // When hidden, both the file names and the selected file's text are dropped from the
        // column.
        if (filesVisible.value) {
            // One row per list entry, in list order; an empty list gives no rows but still shows
            // the selected-file item below.
            lazyColumn.items(list) { fileName ->
                Text(
                    text = fileName,
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable { currentFileName.value = fileName }
                )
            }
            // Selected file and its content
            lazyColumn.item {
                Text(
                    text = currentFileName.value,
                    modifier = Modifier.padding(16.dp)
                )
                Text(
                    text = currentFile.value,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
        // The notification switch is added after the file items, so it moves down when the file
        // list is visible.
        if (allowedToShow(context)) {
            lazyColumn.item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Notification Debug Mode: ",
                        modifier = Modifier.padding(16.dp)
                    )
                    Switch(
                        checked = notificationDebugVisible.value,
                        onCheckedChange = { notificationDebugVisible.value = it }
                    )
                }
            }
        }
    }
}
