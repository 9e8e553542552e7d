/*
 * Composable that draws one log line with StyledLogItem, followed by a divider padded by 10 dp.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LogScreenLogItem(item: String) {
    StyledLogItem(item)
    Divider(Modifier.padding(10.dp))
}
