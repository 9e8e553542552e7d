package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.editItem

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * ComposableSingletons file for EditItemScreen compose functions.
 *
 * These are composable lambda expressions stored as singletons to optimize recompositions.
 */
public object ComposableSingletonsEditItemScreenKt {
  /**
   * Stored once in this object, so the same lambda instance is reused on every recomposition
   * instead of being rebuilt.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Text(text = "Value")
  }
}
