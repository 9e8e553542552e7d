/*
 * Shows the current type as a bold label with a dropdown arrow; tapping the row opens a menu of
 * every entry in typeItems, and tapping an entry reports it through onClick and closes the menu.
 * The label is not updated here, so the caller must pass the chosen value back as selectedType.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TypeSelector(
    typeItems: List<String>,
    onClick: (type: String) -> Unit,
    selectedType: String
) {
    // Starts closed and survives recomposition through remember.
    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .clickable( onClick = { expanded = true })
            .padding(8.dp)
    ) {

        Text(
            text = selectedType,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )



        Icon(
            Icons.Default.ArrowDropDown,
            contentDescription = null
        )

        // Dismissing the menu without picking an entry only closes it and never calls onClick.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {

            // An empty list opens an empty menu, and duplicate strings show as separate rows that
            // report the same value.
            typeItems.forEach { item ->

                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = item,
                        modifier = Modifier
                            .clickable {
                                onClick(item)
                                expanded = false
                            }
                            .padding(4.dp)
                    )
                }

            }

        }

    }
}
