/*
 * Keeps two parameterless composable lambdas, each emitting one unstyled Material Text with a
 * fixed caption.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Shared label composables for the numeric moment editor.
object `ComposableSingletons_NumericMomentEditKt` {

    internal var lambda_1: @Composable () -> Unit = {
        Text("Name")
    }

    /**
     * As an internal var, any code in the module may replace it.
     */
    internal var lambda_2: @Composable () -> Unit = {
        Text("Value")
    }
}
