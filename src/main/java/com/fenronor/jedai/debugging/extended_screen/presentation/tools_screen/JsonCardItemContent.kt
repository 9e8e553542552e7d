/*
 * Draws one lazy-list row. It takes items[index] as the file name and passes it, with the context
 * and the two shared file states, to JsonCard in the row's scope.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class JsonCardItemContent(
    private val items: List<*>,
    private val context: Context,
    private val currentFileName: MutableState<String>,
    private val currentFile: MutableState<String>
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The cast throws ClassCastException when the element is not a String, and that includes
        // null.
        val name: String = items[index] as String
        itemScope.JsonCard(
            context,
            name,
            currentFileName,
            currentFile
        )
    }
}
