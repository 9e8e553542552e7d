/*
 * Draws a full-width, light-gray, rounded box that holds one underlined line of text. The text
 * shown comes from displayedText, but a tap copies generatedUrl, so the two states can differ.
 * Both states are written by ToolPnsUiEventCollector, which keeps them in step with generate and
 * simulate results.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard
import com.fenronor.jedai.debugging.extended_screen.ui.theme.SoftLightGray

/**
 * The two MutableState fields are shared with the event collector, so recomposition picks up
 * whatever that collector last wrote.
 */
class ToolPnsActionContent(
    val displayedText: MutableState<String>,
    val context: Context,
    val generatedUrl: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // wrapContentHeight lets the box grow with the text, and the 12 dp rounded background sits
        // behind the text's 16 dp padding.
        Box(
            modifier = Modifier
                .fillMaxWidth().wrapContentHeight()
                .background(
                    color = SoftLightGray,
                    shape = RoundedCornerShape(12.dp)
                )
        ){
            // Tapping the text copies the generated URL
            Text(
                text = displayedText.value,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .clickable {
                        // After a successful generate the label reads "Get generated url" but the
                        // URL itself is copied; after an error both hold the same error text.
                        copyToClipboard(context, generatedUrl.value)
                    },
                textDecoration = TextDecoration.Underline
            )
        }
    }
}
