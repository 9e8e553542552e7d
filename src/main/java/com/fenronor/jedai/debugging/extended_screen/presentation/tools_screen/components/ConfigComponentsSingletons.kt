package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

import androidx.compose.foundation.layout.l_2
import androidx.compose.runtime.Composable

/**
 * Holds one empty content lambda in an object, so every caller shares the same instance.
 */
internal object ConfigComponentsSingletons {
  // Empty composable content
  internal val lambda1: @Composable l_2.() -> Unit = {}
}
