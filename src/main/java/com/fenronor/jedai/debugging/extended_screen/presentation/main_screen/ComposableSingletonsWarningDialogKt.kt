/*
 * Holds fixed text slots for a warning: `lambda-1` shows "Exit" in a RowScope slot, `lambda-2`
 * shows a bold 20 sp "Warning" title, and `lambda-3` shows the message text.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsWarningDialogKt {
  val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text("Exit")
  }
  val `lambda-2`: @Composable () -> Unit = {
    Text(text = "Warning", fontSize = 20.sp, fontWeight = FontWeight.Bold)
  }
  val `lambda-3`: @Composable () -> Unit = {
    Text(text = "Can't open the debugging screen since Jedai is not initiated")
  }
}
