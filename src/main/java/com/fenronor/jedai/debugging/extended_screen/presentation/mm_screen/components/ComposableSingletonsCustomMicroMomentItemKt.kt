package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

/**
 * One shared lambda instance; with null description, screen readers give this close icon no spoken
 * label.
 */
internal object `ComposableSingletons_CustomMicroMomentItemKt` {
    // Composable lambda that shows the close icon without a content description
    internal var lambda_1: @Composable () -> Unit = {
        Icon(Icons.Default.Close, null)
    }
}
