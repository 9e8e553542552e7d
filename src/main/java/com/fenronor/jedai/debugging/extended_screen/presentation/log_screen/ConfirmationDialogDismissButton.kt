/*
 * Renders the dialog's "No" button, which only closes the dialog through the given dismiss
 * callback.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
internal fun ConfirmationDialogDismissButton(
    onDismiss: () -> Unit,
) {
    TextButton(onClick = onDismiss, content = { Text("No") })
}
