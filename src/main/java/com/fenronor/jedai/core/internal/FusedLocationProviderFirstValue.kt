/*
 * Returns the stored fusedProviderStatus string unchanged on every invocation.
 */
package com.fenronor.jedai.core.internal

internal class FusedLocationProviderFirstValue(private val fusedProviderStatus: String) : () -> Any? {
    override fun invoke(): Any? {
        return fusedProviderStatus
    }
}
