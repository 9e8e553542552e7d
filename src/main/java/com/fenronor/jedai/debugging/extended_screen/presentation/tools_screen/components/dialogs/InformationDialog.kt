/*
 * Draws a white rounded panel with a header holding the dialog type's label and a copy icon, above
 * a scrollable body of text. The header label and the copied text come from the state's dialog
 * type, while the body shows the separate content argument. The two match only when the caller
 * passes the same string. Copying goes through the Context extension below, which puts plain text
 * on the system clipboard.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.DialogState

/**
 * Draws inside the caller's layout rather than opening a window.
 */
@Composable
fun InformationDialog(content: String, state: State<DialogState>) {
    val scrollState = rememberScrollState()
    // Captured during composition because the click lambda runs outside composition and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    // The 700dp cap bounds the panel; past that, the header row stays put and only the inner
    // column scrolls.
    Box(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .wrapContentHeight()
            .heightIn(max = 700.dp)
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = state.value.dialogType.label, fontSize = 35.sp)
                Icon(imageVector = Icons.Filled.CopyAll, contentDescription = null, modifier = Modifier
                    .clickable {
                        // state.value is read when the click happens, so the copied text follows
                        // the latest state rather than what was last composed.
                        context.copyToClipboard(state.value.dialogType.content)
                    })
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) { Text(text = content, modifier = Modifier.padding(5.dp)) }
        }
    }
}

fun Context.copyToClipboard(text: CharSequence) {
    // The cast throws if the service lookup returns null.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The first argument is the clip's descriptive label, not part of the copied text;
    // setPrimaryClip replaces whatever the clipboard held.
    val clip = ClipData.newPlainText("label", text)
    clipboard.setPrimaryClip(clip)
}

/**
 * Same as [Context.copyToClipboard], for callers passing the context as an argument.
 */
@JvmName("copyToClipboardOf")
fun copyToClipboard(context: Context, text: CharSequence) = context.copyToClipboard(text)
