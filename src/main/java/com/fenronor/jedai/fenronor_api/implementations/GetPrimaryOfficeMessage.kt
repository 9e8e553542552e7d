/*
 * Fixed label for the primary office request, carrying no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetPrimaryOfficeMessage : () -> String {
    override fun invoke(): String = "getPrimaryOffice: "
}
