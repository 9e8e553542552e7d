/*
 * Builds text with the stat name and value, for example name city and value Paris give
 * "setUserDefinedString: city, value: Paris".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class SetUserDefinedStringMessage(private val name: String, private val value: String) : () -> String {

    override fun invoke(): String = "setUserDefinedString: $name, value: $value"
}
