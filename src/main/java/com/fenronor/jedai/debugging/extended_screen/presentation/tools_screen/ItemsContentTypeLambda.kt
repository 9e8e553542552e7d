/*
 * Turns a per-item content-type function into an index-based one by looking up items[index] first.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

class ItemsContentTypeLambda(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
