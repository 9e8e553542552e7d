/*
 * Fixed label for the version request, carrying no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetVersionMessage : () -> String {
    override fun invoke(): String = "getVersion:"
}
