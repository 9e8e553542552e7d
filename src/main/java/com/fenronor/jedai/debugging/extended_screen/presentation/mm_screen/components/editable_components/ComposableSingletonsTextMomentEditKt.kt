/*
 * Keeps two parameterless composable lambdas, each emitting one unstyled Material Text, with the
 * same captions as the numeric editor's object.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Shared label composables for the text moment editor.
object `ComposableSingletons_TextMomentEditKt` {

    internal var lambda_1: @Composable () -> Unit = {
        Text("Name")
    }

    /**
     * Reassigning this internal var changes what later calls render.
     */
    internal var lambda_2: @Composable () -> Unit = {
        Text("Value")
    }
}
