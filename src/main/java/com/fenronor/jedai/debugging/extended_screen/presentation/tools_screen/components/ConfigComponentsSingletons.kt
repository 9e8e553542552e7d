/*
 * Holds one empty ColumnScope composable, created once and reused wherever a column content slot
 * should render nothing.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ConfigComponentsSingletons {
  // Empty composable content
  internal val lambda1: @Composable ColumnScope.() -> Unit = {}
}
