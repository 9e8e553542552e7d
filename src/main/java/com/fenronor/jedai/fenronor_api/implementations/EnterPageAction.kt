/*
 * Tells the JedAI instance that the named page was entered; yields null when no instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class EnterPageAction(private val pageName: String) : () -> Unit? {
    override fun invoke(): Unit? {
        return JedAI.getInstance()?.enterPage(pageName)
    }
}
