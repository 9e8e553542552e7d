/*
 * Keeps one shared composable lambda that, inside an AnimatedVisibilityScope, draws a 50 dp
 * circular progress indicator.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons_SegmentScreenKt` {
    /**
     * A mutable var on a singleton object, so reassigning it changes what every reader of this
     * field gets.
     */
    internal var lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(50.dp),
        )
    }
}
