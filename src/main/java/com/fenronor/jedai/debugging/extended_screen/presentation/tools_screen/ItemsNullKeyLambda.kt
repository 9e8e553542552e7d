/*
 * Item function that ignores its argument and always returns null.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

object ItemsNullKeyLambda : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Nothing? = null
}
