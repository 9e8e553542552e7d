/*
 * Lays out a full-width row holding a Save and a Close button and passes the caller's click
 * callbacks through to them.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Every parameter has a default, so a bare call shows both buttons with no-op clicks and Save
 * enabled.
 */
@Composable
fun SaveCloseBLock(
    onSaveClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    enabled: Boolean = true
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.End
    ) {
        // Equal 0.5f weights split the row width evenly, leaving the End arrangement no spare
        // space to shift the buttons.
        FenronorButton(
            modifier = Modifier
                .padding(8.dp)
                .weight(0.5f),
            onClick = onSaveClick,
            text = "Save",
            enabled = enabled
        )
        // Only Save receives the enabled flag, so passing false leaves Close with whatever
        // FenronorButton uses by default.
        FenronorButton(
            modifier = Modifier
                .padding(8.dp)
                .weight(0.5f),
            onClick = onCloseClick,
            text = "Close"
        )
    }
}
