/*
 * Shows a modal dialog for editing one DataUiModel's value, and its SegmentType only when the
 * current value is empty, then hands a rebuilt item to onSaveClick. The text and selected type
 * live in local state seeded from the item. Each keystroke updates that state, and type()
 * re-validates it to drive both the field's error flag and the third argument given to
 * SaveCloseBLock. The caller owns `open`, and the dialog closes itself only by setting it to false
 * from the save or cancel lambdas.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.editItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.fenronor.jedai.debugging.extended_screen.domain.model.DataUiModel
import com.fenronor.jedai.debugging.extended_screen.domain.model.SegmentType
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.SaveCloseBLock
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.addItem.TypeSelector
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

@Composable
fun EditItemScreen(
    open: MutableState<Boolean>,
    item: DataUiModel,
    onSaveClick: (DataUiModel) -> Unit
) {
    // The state is remembered without a key, so it is seeded from item.value once; a different
    // item arriving in the same composition keeps the old text.
    val valueTextState = remember { mutableStateOf(item.value) }
    val selectedSegmentType = remember { mutableStateOf(item.type) }
    // The empty dismiss handler means a back press or an outside tap does nothing, so only the
    // save or cancel lambdas below clear `open`.
    Dialog(onDismissRequest = {}) {
        Box(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(10)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        modifier = Modifier
                            .padding(8.dp),
                        text = item.name,
                        fontSize = 25.sp
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The type can be chosen only when the item has no value yet; otherwise
                    // selectedSegmentType stays item.type and the type is shown as read-only grey
                    // text.
                    if (item.value.isEmpty()) {
                        TypeSelector(selectedSegmentType)
                    } else {
                        Text(
                            modifier = Modifier.padding(4.dp),
                            text = item.type.name,
                            color = Color.LightGray,
                            fontSize = 12.sp,
                            fontStyle = FontStyle.Italic
                        )
                    }
                }

                Spacer(modifier = Modifier.size(8.dp))

                Row(
                    modifier = Modifier
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Validation runs on every recomposition against the currently selected type,
                    // so switching the type re-checks existing text, e.g. "3.5" is accepted as
                    // DECIMAL but flagged as INTEGER.
                    OutlinedTextField(
                        value = valueTextState.value,
                        onValueChange = { newValue ->
                            valueTextState.value = newValue
                        },
                        label = { Text(text = "Value") },
                        isError = !type(valueTextState.value, selectedSegmentType.value),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = when (selectedSegmentType.value) {
                                // INTEGER and DECIMAL both get a numeric keyboard, but this is
                                // only a hint, so pasted text still needs the check in type().
                                SegmentType.STRING -> KeyboardType.Text
                                else -> KeyboardType.Number
                            }
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(20),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            focusedBorderColor = CornFlowerBlue
                        )
                    )
                }

                Spacer(modifier = Modifier.size(20.dp))

                // The callback receives the new item before `open` is cleared, so the item is
                // delivered while the dialog is still composed.
                val onSave = {
                    onSaveClick.invoke(createItem(item, valueTextState.value, selectedSegmentType.value))
                    open.value = false
                }

                val onCancel = {
                    open.value = false
                }

                // The flag is true only for text that parses and is non-empty: an empty STRING
                // passes type() but fails isNotEmpty(), and an empty INTEGER fails both.
                SaveCloseBLock(
                    onSave,
                    onCancel,
                    type(valueTextState.value, selectedSegmentType.value) && valueTextState.value.isNotEmpty()
                )
            }
        }
    }
}

/**
 * Keeps the item's name and its Local or Remote subclass, replacing only value and type; the
 * exhaustive when with no else needs DataUiModel to be sealed.
 */
fun createItem(item: DataUiModel, value: String, type: SegmentType) : DataUiModel {
    return when (item) {
        is DataUiModel.Local -> {
            DataUiModel.Local(name = item.name, value = value, type = type)
        }
        is DataUiModel.Remote -> {
            DataUiModel.Remote(name = item.name, value = value, type = type)
        }
    }
}

// Checks whether the entered text can be parsed as the selected segment type.
private fun type(s: String, type: SegmentType): Boolean {
    return when (type) {
        SegmentType.STRING -> true
        // toInt() throws for anything outside Int's range or with a fraction or spaces, e.g.
        // "3000000000" or "1.0", so those return false.
        SegmentType.INTEGER -> {
            try {
                s.toInt()
                true
            } catch (e: Exception) {
                false
            }
        }
        SegmentType.DECIMAL -> {
            try {
                s.toDouble()
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
