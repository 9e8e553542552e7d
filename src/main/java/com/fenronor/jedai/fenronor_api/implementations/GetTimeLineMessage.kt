/*
 * Fixed label for the timeline request; the escaped dollar sign stays literal.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetTimeLineMessage : () -> String {
    override fun invoke(): String = "getTimeLine: \$"
}
