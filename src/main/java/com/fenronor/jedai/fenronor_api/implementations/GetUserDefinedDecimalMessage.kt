/*
 * Labels a decimal read with the stat name, e.g. "getUserDefinedDecimal: x".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class GetUserDefinedDecimalMessage(val name: String) : () -> String {
    override fun invoke(): String = "getUserDefinedDecimal: $name"
}
