/*
 * Shows a full-width warning alert whose only action is a centred "Close Sandbox" button. The
 * button and any dismiss request both call the same onClick callback, so the caller decides what
 * closing means, as the activity does by finishing itself.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun WarningDialog(onClick: () -> Unit) {
    AlertDialog(
        onDismissRequest = { onClick() },
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        title = { Text(text = "Warning") },
        confirmButton = {
            Row(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Button(onClick = { onClick() }) {
                    Text("Close Sandbox")
                }
            }
        },
        dismissButton = {}
    )
}
