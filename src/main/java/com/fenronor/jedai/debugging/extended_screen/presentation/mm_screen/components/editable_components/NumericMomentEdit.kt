/*
 * Renders one editable row for a numeric moment: a name field and a number field side by side.
 * Valid edits are stored in newItemsMap at index as copies of item, and whether the row is valid
 * is written to isEnableState at the same index. The number field's text is kept locally, so text
 * that does not parse can be shown without replacing the stored value.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment

@Composable
fun NumericMomentEdit(item: Moment.NumericMoment, newItemsMap: SnapshotStateMap<Int, Moment>, index: Int, isEnableState: SnapshotStateMap<Int, Boolean>) {
    // Because this text lives in remembered state rather than in item, an entry such as "-" stays
    // on screen while the map keeps the last value that parsed.
    val valueState = remember { mutableStateOf(item.value.toString()) }
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // Recomputed on every recomposition of the row: "abc" gives false even with a name, and
        // "2.5" with a blank name also gives false.
        isEnableState[index] = !isNotFloat(valueState.value) && item.name.isNotBlank()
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
        OutlinedTextField(
            value = valueState.value,
            onValueChange = {
                valueState.value = it
                if(!isNotFloat(valueState.value)) {
                    // Only reached once the text parses, so toFloat does not throw here.
                    newItemsMap[index] = item.copy(value = it.toFloat())
                }
            },
            modifier = Modifier.weight(0.5f),
            label = { Text("Numeric Value") },
            isError = isNotFloat(valueState.value),
            keyboardOptions = keyboardOptions,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
        )
    }
}

fun isNotFloat(value: String): Boolean = try {
    value.toDouble()
    false
} catch (exception: Exception) {
    true
}
