/*
 * Renders one data item as a full-width tappable row: a tap anywhere reports an edit request and
 * clears focus, while a delete icon appears only for local items that hold a value.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.microsegmentItem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp

import com.fenronor.jedai.debugging.extended_screen.domain.model.DataUiModel
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

/**
 * The row always passes true to onEditClick; onDeleteClick defaults to a no-op, so callers that
 * omit it get an icon that does nothing.
 */
@Composable
public fun ItemLocal(
  manager: FocusManager,
  item: DataUiModel,
  onEditClick: (Boolean) -> Unit,
  onDeleteClick: () -> Unit = {},
) {
  Row(
      modifier =
          Modifier.fillMaxWidth()
              .padding(8.dp)
              .clickable {
                onEditClick.invoke(true)
                // Runs after the edit callback, so whatever field currently holds focus on the
                // screen loses it once editing starts.
                manager.clearFocus()
              },
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
  ) {
    // Weights 0.8 and 0.2 split the width four to one, and the icon slot keeps its share even when
    // empty.
    Column(modifier = Modifier.weight(0.8f)) {
      NameSegmentText(item.name)
      ValueSegmentText(item.value)
      TypeText(item.type.name)
    }
    Row(
        modifier = Modifier.weight(0.2f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {

          // Only local items with a value can be deleted
          if (item.value.isNotBlank() && item is DataUiModel.Local) {
            // A value of only spaces hides this icon even for a Local item; its own clickable sits
            // inside the row's, so tapping it deletes rather than edits.
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = null,
                modifier = Modifier.padding(8.dp).clickable { onDeleteClick() },
                tint = CornFlowerBlue)
          }
        }
  }
}
