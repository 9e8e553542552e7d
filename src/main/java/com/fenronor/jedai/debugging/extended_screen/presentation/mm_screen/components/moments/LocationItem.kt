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
 * Card for one location moment, laid out like TextItem; the value is shown as "lat, lng".
 */
@Composable
fun LocationItem(moment: Moment.LocationMoment) {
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
            // Arrangement.End in the full-width row pushes this tag to the right edge.
            Text(
                text = "LOCATION",
                color = Color.LightGray,
                fontStyle = FontStyle.Italic
            )
        }

        // 2) Main content row
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Name and value stack here. The value's extra 8dp start padding puts it 16dp from the
            // card edge.
            Column {
                // 2a) Name
                Text(
                    text = moment.name,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                // 2b) Spacer
                Spacer(Modifier.size(5.dp))

                // 2c) Location value
                Text(
                    text = "${moment.value.lat}, ${moment.value.lng}",
                    modifier = Modifier.padding(start = 8.dp),
                )
            }
        }
    }
}
