/*
 * Shows a modal dialog for entering or editing an item's name, value and type, then hands the
 * result to the caller's save callback. The three field states start from the given item, or from
 * empty text and STRING when it is null. The value is checked against the selected type on every
 * recomposition, which drives the field's error outline and the Save button's enabled flag. Save
 * builds the item with createItem, passes it to onSaveClick and then closes the dialog by setting
 * open to false.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.addItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fenronor.jedai.debugging.extended_screen.domain.model.DataUiModel
import com.fenronor.jedai.debugging.extended_screen.domain.model.SegmentType
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.SaveCloseBLock
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

@Composable
fun AddItemScreen(open: MutableState<Boolean>, item: DataUiModel? ,onSaveClick: (DataUiModel) -> Unit){

    // remember has no keys, so these start values are read only on first composition, and a
    // different item passed in later leaves the fields unchanged.
    val nameTextState = remember { mutableStateOf(item?.name ?: "") }
    val valueTextState = remember { mutableStateOf(item?.value ?: "") }
    val selectedSegmentType = remember { mutableStateOf(item?.type  ?: SegmentType.STRING) } // Track selected item

    // The dismiss handler does nothing, so a back press or outside tap does not close the dialog;
    // only the Save and Close actions reset open.
    Dialog(onDismissRequest = {  }) {

        Box(
            modifier = Modifier
                .background(shape = RoundedCornerShape(10), color = Color.White)
        ) {

            Column(
                Modifier
                    .padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                OutlinedTextField(
                    value = nameTextState.value,
                    onValueChange = { input -> nameTextState.value = input },
                    singleLine = true,
                    label = { Text(text = "Name") },
                    isError = nameTextState.value.isEmpty(),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        focusedBorderColor = CornFlowerBlue,
                    ),
                    shape = RoundedCornerShape(20)

                )
                Spacer(modifier = Modifier.size(8.dp))
                OutlinedTextField(
                    value = valueTextState.value,
                    onValueChange = { input -> valueTextState.value = input },
                    singleLine = true,
                    label = { Text(text = "Value") },
                    isError = !isTypeOf(valueTextState.value, selectedSegmentType.value),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        focusedBorderColor = CornFlowerBlue,
                    ),
                    shape = RoundedCornerShape(20),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = when(selectedSegmentType.value){
                            // Both INTEGER and DECIMAL get a numeric keyboard.
                            SegmentType.STRING -> KeyboardType.Text
                            else ->  KeyboardType.Number
                        },
                    )
                )

                // The state object itself is passed, so any type written into it recomposes this
                // dialog, revalidating the value and switching the keyboard.
                TypeSelector(
                    selectedType = selectedSegmentType
                )
                // The callback receives the item before open is cleared.
                SaveCloseBLock(
                    onSaveClick = {
                        onSaveClick(
                            createItem(
                                text = nameTextState.value,
                                value = valueTextState.value,
                                type = selectedSegmentType.value,
                            )
                        )
                        open.value = false
                    },
                    onCloseClick = { open.value = false },
                    enabled = isTypeOf(valueTextState.value, selectedSegmentType.value) && !nameTextState.value.isBlank()
                )
            }
        }
    }

}


/**
 * This always builds a Remote item, whatever kind of item seeded the dialog.
 */
fun createItem(text: String, value: String, type: SegmentType): DataUiModel
    = DataUiModel.Remote(name = text, value = value, type = type)


/**
 * An empty string fails for every type: it is blank for STRING and throws on either numeric parse.
 */
private fun isTypeOf(string: String, type : SegmentType) =
    when(type){
        SegmentType.STRING -> { string.isNotBlank() }
        SegmentType.INTEGER -> {
            try {
                // The parsed number is thrown away; only whether parsing throws matters, so "12"
                // passes but "3000000000" fails because it overflows Int.
                string.toInt()
                true
            }catch (ex: Exception){
                false
            }
        }
        SegmentType.DECIMAL -> {
            try {
                // This accepts anything the JVM double parser takes, so "1e3" and "12" pass for
                // DECIMAL as well as "1.5".
                string.toDouble()
                true
            }catch (ex: Exception){
                false
            }
        }
    }
