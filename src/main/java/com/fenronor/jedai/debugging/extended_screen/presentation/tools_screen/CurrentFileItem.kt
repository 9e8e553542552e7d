/*
 * Draws one lazy-list row showing the text held in the shared currentFile state, with a bold,
 * centred currentFileName header above it while that text is not blank. Both values are
 * MutableState objects owned by the caller, so writes made elsewhere recompose this row. Tapping
 * the header runs CurrentFileClearAction, which empties currentFile and removes the header on the
 * next recomposition.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class CurrentFileItem(
    private val currentFile: MutableState<String>,
    private val currentFileName: MutableState<String>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxSize().padding(10.dp)
        ) {
            // Blank means empty or only whitespace, and then only the body Text is drawn. remember
            // keeps one action instance across recompositions, so clickable gets the same lambda
            // each time.
            if (currentFile.value.isBlank().not()) {
                // Tapping the file name closes the open file
                val fileNameModifier = Modifier.fillMaxWidth().clickable(
                    onClick = remember { CurrentFileClearAction(currentFile) }
                )
                Text(
                    text = currentFileName.value,
                    modifier = fileNameModifier,
                    fontSize = MaterialTheme.typography.h4.fontSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // This sits outside the if, so it is drawn in every case, even while the header is
            // hidden.
            Text(
                text = currentFile.value
            )
        }
    }
}
