/*
 * Lazy-list item content: for each index it builds an AnnotatedString from that line and shows it
 * in a Text whose background depends on needToMark. Only lines whose index is in searchCounter are
 * split, using the case-ignoring substring helpers, into a prefix, a bold marked part and a
 * suffix.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.substringAfterIgnore
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.substringAfterLastIgnore
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.substringBeforeIgnore

// Renders one line of the searchable text: the matched part of a found line is bold,
// and the line of the current match gets a yellow background.
internal class SearchableTextItemContent(
    public final val items: List<String>,
    public final val searchCounter: MutableState<List<Int>>,
    public final val nextItem: MutableState<Int>,
    public final val searchQuery: MutableState<String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val finalString: String = items[index]
        val annotatedString: AnnotatedString
        // contains scans the whole match list once for each rendered line.
        if (searchCounter.value.contains(index)) {
            val text: String = finalString.substringBeforeIgnore(
                searchQuery.value
            )
            val endPart: String = finalString.substringAfterIgnore(
                searchQuery.value
            )
            val markedPart: String
            // With an empty endPart there is nothing to cut off, so the marked part is the whole
            // remainder after the prefix.
            if (endPart.length == 0) {
                markedPart = finalString.substringAfterLastIgnore(text)
            } else {
                // The remainder after the last occurrence of the prefix is cut before endPart, so
                // prefix, marked part and endPart follow each other in the built string.
                markedPart = finalString.substringAfterLastIgnore(text).substringBeforeIgnore(endPart)
            }
            val builder: AnnotatedString.Builder =
                AnnotatedString.Builder()
            builder.append(text)
            val styleIndex: Int = builder.pushStyle(
                SpanStyle(
                    color = Color.Black,
                    fontWeight = FontWeight.Bold
                )
            )
            // pop in finally runs even if append throws, so the style pushed at styleIndex is
            // always closed and endPart is appended unstyled.
            try {
                builder.append(markedPart)
            } finally {
                builder.pop(styleIndex)
            }
            builder.append(endPart)
            annotatedString = builder.toAnnotatedString()
        } else {
            val builder: AnnotatedString.Builder =
                AnnotatedString.Builder()
            builder.append(finalString)
            annotatedString = builder.toAnnotatedString()
        }
        // The background is decided per index from the shared match list and next-item state;
        // lines that are not selected stay transparent.
        Text(
            annotatedString,
            Modifier.background(
                if (needToMark(
                        searchCounter,
                        nextItem,
                        index
                    )
                ) Color.Yellow else Color.Transparent
            )
        )
    }
}
