/*
 * Keeps ready-made spinner lambdas in an object, so each is built once and the same instance is
 * reused on every recomposition.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

/**
 * Loading spinners run inside AnimatedVisibility: 20.dp across with a 1.dp stroke in
 * CornFlowerBlue.
 */
internal object ToolButtonSingletons {
  /**
   * The three lambdas draw identical spinners but are separate values, so a style change here must
   * be repeated in the other two.
   */
  internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        color = CornFlowerBlue,
        strokeWidth = 1.dp
    )
  }

  /**
   * Identical to lambda1, but kept as its own instance.
   */
  internal val lambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        color = CornFlowerBlue,
        strokeWidth = 1.dp
    )
  }

  /**
   * The AnimatedVisibilityScope receiver goes unused here, so only the enclosing
   * AnimatedVisibility controls when the spinner enters and exits.
   */
  internal val lambda3: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        color = CornFlowerBlue,
        strokeWidth = 1.dp
    )
  }
}
