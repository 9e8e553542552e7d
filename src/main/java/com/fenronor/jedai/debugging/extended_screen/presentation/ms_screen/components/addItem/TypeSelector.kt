/*
 * Renders a clickable row with the current segment type's name and a dropdown arrow. Tapping it
 * opens a menu of three types, and picking one writes it into the caller's MutableState and closes
 * the menu. The caller owns the selection, while the open or closed flag stays local to this
 * composable.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.addItem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenronor.jedai.debugging.extended_screen.domain.model.SegmentType

@Composable
fun TypeSelector(selectedType: MutableState<SegmentType>) {
    // Remembered across recompositions and starts closed, so the menu shows only after the row is
    // tapped.
    var expanded by remember { mutableStateOf(false) }
    val typeList = listOf(SegmentType.DECIMAL, SegmentType.STRING, SegmentType.INTEGER)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded = true }
            .padding(15.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = selectedType.value.name, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Icon(Icons.Default.ArrowDropDown, contentDescription = null)
        // Tapping outside calls onDismissRequest, which only resets the flag and leaves the
        // selection unchanged.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            typeList.forEach { type ->
                Text(
                    text = type.name,
                    modifier = Modifier
                        .clickable {
                            // Writing the caller's state recomposes this row's label and anything
                            // else reading that state.
                            selectedType.value = type
                            // Closes the menu after a pick; otherwise it stays open until
                            // dismissed.
                            expanded = false
                        }
                        .padding(8.dp)
                )
            }
        }
    }
}
