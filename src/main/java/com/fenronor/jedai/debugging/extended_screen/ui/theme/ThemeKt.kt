/*
 * Wraps content in a MaterialTheme with this module's typography and shapes, then colors the
 * system bars.
 */
package com.fenronor.jedai.debugging.extended_screen.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

private val DarkColorPalette = darkColors(
    primary = Color.White,
    background = DarkGray,
    surface = LightBlue,
    onBackground = Color.White,
    onSurface = DarkGray
)

@Composable
fun MainTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        typography = Typography,
        shapes = Shapes,
        content = content
    )
    // The controller is remembered across recompositions, and each composition of MainTheme sets
    // both the status bar and the navigation bar to CornFlowerBlue.
    val systemUiController = rememberSystemUiController()
    systemUiController.setSystemBarsColor(
        color = CornFlowerBlue
    )
}
