package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 50 dp spinner shown in place of the segment list while it downloads.
 */
@Composable
internal fun LoadingScreen() {
    CircularProgressIndicator(modifier = Modifier.size(50.dp))
}
