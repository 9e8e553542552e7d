/*
 * Holds two composable lambdas rendering the fixed text labels "Name" and "Value".
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.addItem

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object AddItemScreenSingletons {
    internal val lambda_1 = @Composable { Text("Name") }
    internal val lambda_2 = @Composable { Text("Value") }
}
