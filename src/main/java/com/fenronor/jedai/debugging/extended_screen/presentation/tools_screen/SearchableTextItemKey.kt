/*
 * Lazy-list key function that passes the index and the line at that index to the supplied key
 * lambda.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

internal class SearchableTextItemKey(
    public final val key: (Int, String) -> Any,
    public final val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items.get(index))
    }
}
