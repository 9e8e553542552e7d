/*
 * Supplies the fixed text naming the share call, with no arguments appended.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object ShareMessage : () -> String {

    override fun invoke(): String = "share:"
}
