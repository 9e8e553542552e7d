/*
 * Defers formatting the isCustom flag into a log text until invoked.
 */
package com.fenronor.jedai.core.internal

internal class ActiveIsCustomMessage(private val isCustom: Boolean) : () -> Any? {
    override fun invoke(): Any? {
        return "msName isCustom: $isCustom"
    }
}
