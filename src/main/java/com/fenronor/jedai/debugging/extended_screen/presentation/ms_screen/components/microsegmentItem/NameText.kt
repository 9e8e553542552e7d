package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.microsegmentItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A Composable function that displays a name segment in a full-width Row layout. The text has a
 * light gray background with rounded corners.
 *
 * @param text The text to be displayed in the name segment.
 */
@Composable
public fun NameSegmentText(text: String = ""): Unit {
  Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.Start,
  ) {
    // Background comes before padding, so the gray chip includes the padding.
    // RoundedCornerShape(70) is in percent; corners this large give a pill shape.
    Text(
        text = text,
        modifier =
            Modifier.background(
                     color = Color.LightGray,
                     shape = RoundedCornerShape(70),
                 )
                .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
    )
  }
}
