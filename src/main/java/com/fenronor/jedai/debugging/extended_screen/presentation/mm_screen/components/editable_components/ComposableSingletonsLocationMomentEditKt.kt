/*
 * Keeps three parameterless composable lambdas in one object, each emitting a single Material Text
 * with a fixed string and no styling.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Shared label composables for the location moment editor.
object `ComposableSingletons_LocationMomentEditKt` {

    /**
     * Declared as an internal var, so code in the module can swap this caption at runtime.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Text("Name")
    }

    internal var lambda_2: @Composable () -> Unit = {
        Text("Lat")
    }

    internal var lambda_3: @Composable () -> Unit = {
        Text("Lng")
    }
}
