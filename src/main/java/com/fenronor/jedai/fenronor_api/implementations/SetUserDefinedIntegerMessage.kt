/*
 * Builds text with the stat name and value, for example name count and value 3 give
 * "setUserDefinedInteger: count value 3".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class SetUserDefinedIntegerMessage(private val name: String, private val value: Int) : () -> String {

    override fun invoke(): String = "setUserDefinedInteger: $name value $value"
}
