package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

/**
 * Close icon used as the delete button of a micro-moment card; no content description.
 */
@Composable
internal fun DeleteIcon() {
    Icon(Icons.Default.Close, null)
}
