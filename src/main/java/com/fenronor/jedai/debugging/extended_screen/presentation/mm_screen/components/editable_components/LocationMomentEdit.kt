/*
 * Renders one editable row for a location moment, with a name field and latitude and longitude
 * fields. Edits go into the shared newItemsMap under this row's index. The row's validity goes
 * into isEnableState under the same index. Coordinates are kept as local text, and only text that
 * parses as a Double is copied into the moment.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
fun LocationMomentEdit(
    item: Moment.LocationMoment,
    newItemsMap: SnapshotStateMap<Int, Moment>,
    index: Int,
    isEnableState:  SnapshotStateMap<Int, Boolean>
) {
    // The raw text is held here rather than read back from item, so partial input such as "-" or
    // "12." stays visible. Because remember has no key, this text is not reset when a different
    // item arrives at the same call site.
    val latRemember = remember {
        mutableStateOf(item.value.lat.toString())
    }
    val lngRemember = remember {
        mutableStateOf(item.value.lng.toString())
    }

    Row(verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth()) {
        // This runs on every recomposition, during composition itself. For example, lat "abc" or a
        // blank name sets this index to false.
        isEnableState[index] = (!isNotDouble(latRemember.value) &&
                !isNotDouble(lngRemember.value) &&
                !item.name.isBlank())
        OutlinedTextField(
            value = item.name,
            modifier = Modifier.weight(0.5f),
            onValueChange = { text ->
                newItemsMap[index] = item.copy(name = text)
            },
            label = { Text(text = "Name") },
            singleLine = true,
            isError = (item.name.isBlank()),
            )
        OutlinedTextField(
            value = latRemember.value,
            modifier = Modifier.weight(0.25f),
            onValueChange = { text ->
                latRemember.value = text
                if (!isNotDouble(latRemember.value) && !latRemember.value.isBlank()) {
                    // Text that does not parse leaves the map holding the last valid latitude.
                    newItemsMap[index] = item.copy(value = item.value.copy(
                        lat = text.toDouble()
                    ))
                }
            },
            label = { Text(text = "Lat") },
            singleLine = true,
            isError = isNotDouble(latRemember.value),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            )
        )
        OutlinedTextField(
            value = lngRemember.value,
            modifier = Modifier.weight(0.25f),
            onValueChange = { text ->
                lngRemember.value = text
                if (!isNotDouble(lngRemember.value) && !lngRemember.value.isBlank()) {
                    // The longitude field follows the same rule as latitude.
                    newItemsMap[index] = item.copy(value = item.value.copy(
                        lng = text.toDouble()
                    ))
                }
            },
            label = { Text(text = "Lng") },
            singleLine = true,
            isError = isNotDouble(lngRemember.value),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            )
        )
    }
}

fun isNotDouble(param: String): Boolean {
    return try {
        param.toDouble()
        false
    }catch (e:Exception){
        true
    }
}
