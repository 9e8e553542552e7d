/*
 * Reports leaving the current page to the JedAI instance; yields null when none exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal object ExitPageAction : () -> Unit? {
    override fun invoke(): Unit? {
        return JedAI.getInstance()?.exitPage()
    }
}
