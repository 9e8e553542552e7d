/*
 * Fixed label for the home request; the backslash keeps the dollar sign literal.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetHomeMessage : () -> String {
    override fun invoke(): String = "getHome: \$"
}
