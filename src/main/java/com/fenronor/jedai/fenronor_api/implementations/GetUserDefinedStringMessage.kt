/*
 * Labels a string read with the stat name, e.g. "getUserDefinedString: x".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class GetUserDefinedStringMessage(private val name: String) : () -> String {
    override fun invoke(): String = "getUserDefinedString: $name"
}
