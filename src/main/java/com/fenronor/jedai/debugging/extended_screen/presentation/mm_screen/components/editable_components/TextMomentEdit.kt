/*
 * Renders one editable row for a text moment, with a name field and a value field. Each keystroke
 * stores a copy of item in newItemsMap at index, and both fields display item, not local state, so
 * typed text appears only once the caller passes the updated item back in.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment

@Composable
fun TextMomentEdit(item: Moment.TextMoment, newItemsMap: SnapshotStateMap<Int, Moment>, index: Int, isEnableState: SnapshotStateMap<Int, Boolean>) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // True only when both fields hold a non-space character: name "a" with value " " gives
        // false.
        isEnableState[index] = item.name.isNotBlank() && item.value.isNotBlank()
        OutlinedTextField(
            value = item.name,
            onValueChange = {
                newItemsMap[index] = item.copy(name = it)
            },
            modifier = Modifier.weight(0.5f),
            label = { Text("Name") },
            isError = item.name.isBlank(),
            singleLine = true
        )
        // Unlike the numeric row, any string is accepted, so every change goes straight into the
        // map.
        OutlinedTextField(
            value = item.value,
            onValueChange = {
                newItemsMap[index] = item.copy(value = it)
            },
            modifier = Modifier.weight(0.5f),
            label = { Text("Text Value") },
            isError = item.value.isBlank(),
            singleLine = true
        )
    }
}
