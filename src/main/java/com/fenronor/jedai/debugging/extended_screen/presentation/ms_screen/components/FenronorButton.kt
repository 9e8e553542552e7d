/*
 * Draws a rounded outlined button whose border, content color and label text all use
 * CornFlowerBlue; only the modifier must be given.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

@Composable
internal fun FenronorButton(
    modifier: Modifier,
    onClick: () -> Unit = {},
    text: String = "",
    enabled: Boolean = true,
) {
    // With the defaults it shows an empty label and does nothing on click; the Text's explicit
    // color overrides contentColor, so the label keeps CornFlowerBlue even when enabled is false.
    OutlinedButton(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        onClick = { onClick() },
        enabled = enabled,
        border = BorderStroke(1.dp, CornFlowerBlue),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = CornFlowerBlue,
        ),
        content = {
            Text(
                text = text,
                color = CornFlowerBlue,
            )
        },
    )
}
