/*
 * Draws a lazy-list header row with a fixed title and an arrow icon that flips the shared
 * filesVisible flag when tapped. The flag is a MutableState owned by the caller. Reading it here
 * picks the arrow, so each toggle recomposes the row with the other icon, and other code holding
 * the same state can react to the change. The toggle itself is done by FilesVisibleToggleAction,
 * whose instance is kept across recompositions by remember.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class FilesToggleIcon(
    private val filesVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the icon leaves free, so the icon sits at
            // the right end of the row.
            Text(
                text = "Debug Report Files",
                modifier = Modifier.weight(1.0f),
                fontSize = MaterialTheme.typography.h5.fontSize,
                fontWeight = FontWeight.Bold
            )
            // Arrow shows whether the file list is expanded
            val imageVector: ImageVector = if (filesVisible.value) {
                Icons.Filled.ArrowDropUp
            } else {
                Icons.Filled.ArrowDropDown
            }
            // The action reads filesVisible when it is clicked, not when it is built, so keeping
            // one remembered instance never toggles from an old value.
            val clickAction: () -> Unit = remember { FilesVisibleToggleAction(filesVisible) }
            // clickable comes before size in the chain, so the tap target is the 32dp icon box.
            Icon(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier.clickable(onClick = clickAction).size(32.dp)
            )
        }
    }
}
