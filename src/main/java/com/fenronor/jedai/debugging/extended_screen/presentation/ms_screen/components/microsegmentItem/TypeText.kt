/*
 * Shows one line of light-gray text in a row that fills the width, with 8 dp of padding on every
 * side and the text aligned to the top left.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.microsegmentItem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TypeText(type: String = "") {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = type,
            color = Color.LightGray
        )
    }
}
