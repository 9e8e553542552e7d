/*
 * Holds composable lambdas as static mutable fields, grouped by nested object. One draws italic
 * placeholder text for a micro-moment name; the other draws a white Add icon.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle

internal object ComposableSingletonLambdas {
    object MicroMomentEditKt {
        @JvmField
        var lambda_1: @Composable () -> Unit = {
            Text(
                "MicroMoment Name",
                fontStyle = FontStyle.Italic
            )
        }
    }

    object MomentsScreenKt {
        /**
         * A null content description leaves this icon without an accessibility label.
         */
        @JvmField
        var lambda_1: @Composable () -> Unit = {
            val getWhite = Color.White
            Icon(
                Icons.Filled.Add,
                null,
                tint = getWhite
            )
        }
    }
}
