/*
 * Turns a per-item key function into an index-based one, e.g. index 2 gives key(items[2]).
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

class ItemsKeyLambda(
    private val key: (item: Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
