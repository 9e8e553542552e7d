/*
 * Builds text with the stat name and value, for example name speed and value 1.5 give
 * "setUserDefinedDecimal: speed value: 1.5".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class SetUserDefinedDecimalMessage(private val name: String, private val value: Double) : () -> String {

    override fun invoke(): String = "setUserDefinedDecimal: $name value: $value"
}
