/*
 * Fixed label for the status request, carrying no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetJedAIStatusMessage : () -> String {
    override fun invoke(): String = "getJedAIStatus:"
}
