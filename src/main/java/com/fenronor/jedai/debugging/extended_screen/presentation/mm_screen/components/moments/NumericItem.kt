/*
 * Draws one numeric moment as a full-width list entry. A small italic light-gray NUMERIC tag sits
 * at the right, and below it the moment's name appears in bold at 20sp with its value indented
 * underneath. The layout matches TextItem line for line, except for the tag and for turning the
 * value into a string.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.moments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment

/**
 * It keeps no state, so each recomposition shows exactly the moment passed in.
 */
@Composable
fun NumericItem(moment: Moment.NumericMoment) {
    // Padding is applied after fillMaxWidth, so the 8dp inset sits inside the full width instead
    // of adding to it.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // 1) Type label row
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // The tag reaches the right edge only because its row fills the width and uses
            // Arrangement.End.
            Text(
                text = "NUMERIC",
                color = Color.LightGray,
                fontStyle = FontStyle.Italic
            )
        }

        // 2) Main content row
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The value text comes from the value's own toString(), so how it looks depends on
            // that type, not on this layout.
            Column {
                // 2a) Name
                Text(
                    text = moment.name,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                // 2b) Spacer
                Spacer(Modifier.size(5.dp))

                // 2c) Numeric value
                Text(
                    text = moment.value.toString(),
                    modifier = Modifier.padding(start = 8.dp),
                )
            }
        }
    }
}
