/*
 * Returns the stored gmsHandler string unchanged on every invocation.
 */
package com.fenronor.jedai.core.internal

internal class FusedLocationProviderSecondValue(private val gmsHandler: String) : () -> Any? {
    override fun invoke(): Any? {
        return gmsHandler
    }
}
