package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Every use of this label shares one lambda instance, created once.
 */
internal object `ComposableSingletons_AddDialogKt` {
    // Composable lambda that shows the "Name MM" text
    internal var lambda_1: @Composable () -> Unit = {
        Text("Name MM")
    }
}
