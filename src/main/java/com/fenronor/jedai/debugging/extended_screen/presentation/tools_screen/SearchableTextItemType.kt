/*
 * Content-type function that returns null for every index; reading the item throws only on an
 * out-of-range index.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

internal class SearchableTextItemType(
    private final val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
