/*
 * Edits a named list of moments taken from open.value.momentUi and hands the edited copy to
 * onSaveClick. On first composition the existing moments are copied into a state map. Add, delete
 * and type changes then change that map. The per-type editors are handed the same map, the entry
 * key and a key-to-Boolean map. Save builds a MomentUi from the name field and the map's values.
 * Close, dismissal and Save all end by replacing open.value with copy(false), and only Save calls
 * onSaveClick.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment
import com.fenronor.jedai.debugging.extended_screen.domain.model.MomentUi
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.DialogState
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.BooleanMomentEdit
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.LocationMomentEdit
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.NumericMomentEdit
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.TextMomentEdit
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.TypeSelector
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.FenronorButton

@Composable
fun AddMicroMomentDialog(
    open: MutableState<DialogState>,
    onSaveClick: (MomentUi) -> Unit,
) {
    val scrollableState = rememberScrollState()
    // Keys are entry ids, not positions. After deleting key 1 from {0, 1, 2} the keys are {0, 2},
    // so a row's key and its place in the list can differ.
    val newItemsMap = remember { mutableStateMapOf<Int, Moment>() }
    // This is seeded once from the identifier. remember has no key, so later changes to open.value
    // do not reach this field while it stays in composition.
    val nameTextState = remember { mutableStateOf(open.value.momentUi.identifier) }
    val selectedType = remember { mutableStateOf("") }
    // These labels must match the strings in the TypeSelector callback and the rowType values
    // below. A label that differs would neither select a row's type nor change it.
    val typeItems = listOf("String", "Boolean", "Location", "Numeric")
    // Save needs no false value in this map. An empty map counts as valid, so an entry without a
    // flag never blocks Save.
    val isEnabledState = remember { mutableStateMapOf<Int, Boolean>() }

    // With key1 = true this runs once per entry into composition. It copies the moments under keys
    // 0..n-1, so three moments give keys 0, 1 and 2, and the first Add then uses key 3.
    LaunchedEffect(key1 = true) {
        open.value.momentUi.moments.forEachIndexed { index, moment ->
            newItemsMap[index] = moment
        }
    }

    // A back press or outside tap closes the dialog the same way Close does, without calling
    // onSaveClick.
    Dialog(onDismissRequest = { open.value = open.value.copy(false) }) {
        // The dialog has a fixed 500dp height. The list column inside it scrolls when its entries
        // do not fit.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(8.dp)
                .height(500.dp)
        ) {
            //content of the dialog
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                FenronorButton(modifier = Modifier
                    .weight(0.3f)
                    .padding(5.dp), onClick = {
                    open.value = open.value.copy(false)
                },
                    text = "Close"
                )
                // The new entry goes under one past the largest key and starts as a text
                // moment. The button is disabled once five entries exist.
                FenronorButton(modifier = Modifier
                    .weight(0.3f)
                    .padding(5.dp), onClick = {
                    newItemsMap[(newItemsMap.keys.maxOrNull() ?: -1) + 1] = Moment.TextMoment()
                },
                    text = "Add", enabled = newItemsMap.size < 5
                )
                // The result carries the current name and the map's values in the map's iteration
                // order. The dialog closes only after onSaveClick returns.
                FenronorButton(modifier = Modifier
                    .weight(0.3f)
                    .padding(5.dp), onClick = {
                    onSaveClick(
                        MomentUi(
                            nameTextState.value,
                            newItemsMap.values.toList()
                        )
                    )
                    open.value = open.value.copy(false)
                },
                    text = "Save",
                    enabled = !isEnabledState.values.contains(false) && nameTextState.value.isNotBlank()
                )
            }
            // This separates the button row from the name field.
            Spacer(modifier = Modifier.size(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The error outline uses the same blank test that disables Save, so a blank name
                // shows why Save is off.
                OutlinedTextField(
                    value = nameTextState.value,
                    onValueChange = { nameTextState.value = it },
                    label = { androidx.compose.material.Text("Name") },
                    isError = nameTextState.value.isBlank(),
                    shape = RoundedCornerShape(50)
                )
            }
            Spacer(modifier = Modifier.size(10.dp))

            // verticalScroll lets the list go past the space left inside the fixed-height dialog.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollableState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Editors get the entry key, not the position index. Each entry keeps its own
                // type for its TypeSelector.
                newItemsMap.entries.forEachIndexed() { index, item ->
                    val value = item.value
                    // rowType stays "" when no branch matches, and that empty label is what
                    // TypeSelector then gets.
                    var rowType = ""
                    when (value) {
                        is Moment.TextMoment -> {
                            // The editor receives the whole map and the key, not a copy of the
                            // moment alone.
                            TextMomentEdit(value, newItemsMap, item.key, isEnabledState)
                            rowType = "String"
                        }

                        is Moment.BooleanMoment -> {
                            BooleanMomentEdit(value, newItemsMap, item.key, isEnabledState)
                            rowType = "Boolean"
                        }

                        is Moment.NumericMoment -> {
                            NumericMomentEdit(value, newItemsMap, item.key, isEnabledState)
                            rowType = "Numeric"
                        }

                        is Moment.LocationMoment -> {
                            LocationMomentEdit(value, newItemsMap, item.key, isEnabledState)
                            rowType = "Location"
                        }

                        else -> {}
                    }
                    // Each editor is followed by its own type picker and delete icon.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Picking a type replaces the entry under this key with a fresh default
                        // moment of that type. Labels not listed leave it unchanged.
                        TypeSelector(typeItems, { type ->
                            when (type) {
                                "String" -> newItemsMap[item.key] = Moment.TextMoment()
                                "Numeric" -> newItemsMap[item.key] = Moment.NumericMoment()
                                "Boolean" -> newItemsMap[item.key] = Moment.BooleanMoment()
                                "Location" -> newItemsMap[item.key] = Moment.LocationMoment()
                                else -> {}
                            }
                        }, rowType)
                        // Delete drops the key from both maps, so a stale false flag cannot keep
                        // Save disabled. Keys are reused only when the largest one is removed:
                        // deleting key 2 from {0, 1, 2} and pressing Add creates key 2 again.
                        Icon(Icons.Default.Delete, null, modifier = Modifier.clickable {
                            newItemsMap.remove(item.key)
                            isEnabledState.remove(item.key)
                        }
                        )
                    }
                    // The divider separates one entry's editor and controls from the next entry.
                    Divider(modifier = Modifier.padding(8.dp))
                }
            }
        }
    }
}
