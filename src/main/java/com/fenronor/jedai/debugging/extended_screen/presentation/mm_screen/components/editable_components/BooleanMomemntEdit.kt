/*
 * Renders an editor row for one boolean moment: a name field beside a true/false picker. Edits
 * never change item itself; each one stores a copy of it in newItemsMap under index. Each
 * composition also writes to isEnableState under the same index whether the name is non-blank. The
 * highlighted choice comes from local remembered state, so it redraws at once when clicked.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

@Composable
fun BooleanMomentEdit(
    item: Moment.BooleanMoment,
    newItemsMap: SnapshotStateMap<Int, Moment>,
    index: Int,
    isEnableState: SnapshotStateMap<Int, Boolean>
) {

    // Seeded from item.value only on first composition; later changes to item.value from outside
    // do not reset it.
    var selectedOption by remember { mutableStateOf(item.value) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Runs on every recomposition, so the flag follows the current name; a name of only
        // spaces, such as "  ", gives false.
        isEnableState[index] = item.name.isNotBlank()
        OutlinedTextField(
            modifier = Modifier.weight(0.5f),
            singleLine = true,
            value = item.name,
            onValueChange = { newItemsMap[index] = item.copy(name = it) },
            label = { Text("Name") },
            isError = item.name.isBlank()
        )

        Row(
            modifier = Modifier.weight(0.5f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // The selected option is drawn at 25.sp in CornFlowerBlue, the other at 15.sp in
            // black.
            listOf(true, false).forEach {
                val color = if (it == selectedOption) CornFlowerBlue else Color.Black
                val fontSize = if (it == selectedOption) 25.sp else 15.sp
                // Clicking false sets the local selection and stores a copy of item with value
                // false.
                Text(modifier = Modifier
                    .padding(8.dp)
                    .selectable(
                        selected = it == selectedOption,
                        onClick = {
                            selectedOption = it
                            newItemsMap[index] = item.copy(value = it)
                        }
                    ),
                    text = it.toString(), color = color, fontSize = fontSize)
            }
        }
    }

}
