/*
 * Shared ARGB color constants used by the theme files.
 */
package com.fenronor.jedai.debugging.extended_screen.ui.theme

import androidx.compose.ui.graphics.Color

val DarkGray = Color(0xFF202020)

val LightBlue = Color(0xFFD7E8DE)

val White = Color(0xFFFFFFFF)

val CornFlowerBlue = Color(0xFF5675FB)

/**
 * Its alpha byte is below FF, so this color is partly transparent.
 */
val Warning = Color(0xBCD32F2F)

val SoftLightGray  = Color(0xFFE5E5E5)
