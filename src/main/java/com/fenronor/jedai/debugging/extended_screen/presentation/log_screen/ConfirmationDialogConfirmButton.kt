/*
 * Renders the dialog's "Yes" button, which runs the confirm action and then closes the dialog, in
 * that order.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
internal fun ConfirmationDialogConfirmButton(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    TextButton(onClick = {
        onConfirm()
        onDismiss()
    }, content = { Text("Yes") }
    )
}
