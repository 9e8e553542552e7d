/*
 * Labels an integer read with the stat name, followed by a trailing space.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class GetUserDefinedIntegerMessage(val name: String) : () -> String {
    override fun invoke(): String = "getUserDefinedInteger: $name "
}
