/*
 * Draws a full-width section that collapses: an uppercase title bar that shows or hides the
 * content below when tapped, and an optional refresh icon laid over the bar's right end that runs
 * the caller's callback. The caller's content appears under the bar and animates in and out. The
 * open or closed state lives only inside this composable and starts open, so callers can neither
 * read nor set it.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenronor.jedai.debugging.extended_screen.ui.theme.SoftLightGray
import java.util.Locale

@Composable
fun Section(
    modifier: Modifier = Modifier,
    title: String = "Section title",
    withButton: Boolean = false,
    onButtonClick: () -> Unit = { },
    content: @Composable () -> Unit = { },
) {
    // remember keeps the flag across recompositions, but it is lost if the section leaves
    // composition, after which the section starts open again.
    var visible by remember { mutableStateOf(true) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The outer bottom padding sits outside the gray background and leaves a 10 dp gap
            // under the bar, while the second padding sits inside it. Clickable comes after both,
            // so only the area inside the inner padding responds to taps.
            Text(
                text = title.uppercase(Locale.ROOT),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(bottom = 10.dp)
                    .background(SoftLightGray, shape = RoundedCornerShape(10.dp))
                    .padding(10.dp)
                    .clickable {
                        visible = !visible
                    },
                color = Color.Black,
                fontSize = MaterialTheme.typography.h5.fontSize,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )

            // The button is drawn after the Text in the same Box, so it sits on top of the bar's
            // right end and takes taps there instead of toggling the section.
            if (withButton) {
                IconButton(
                    onClick = onButtonClick,
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = "Refresh",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(bottom = 10.dp),
                        tint = Color.Black
                    )
                }
            }
        }

        // When visible turns false, the content animates out and then leaves composition, so any
        // state kept inside it resets when the section reopens.
        AnimatedVisibility(visible = visible) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content()
            }
        }
    }
}
