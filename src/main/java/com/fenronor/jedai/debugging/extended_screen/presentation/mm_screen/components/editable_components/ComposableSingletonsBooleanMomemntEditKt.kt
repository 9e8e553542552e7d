package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Shared label composables for the boolean moment editor.
object `ComposableSingletons_BooleanMomemntEditKt` {

    /**
     * A var in an object: reassigning it affects every later reader of this label.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Text("Name")
    }
}
