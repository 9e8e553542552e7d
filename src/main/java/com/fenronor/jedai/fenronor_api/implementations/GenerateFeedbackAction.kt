/*
 * Generates feedback and returns its file's path, or null if any step in the chain yields null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal object GenerateFeedbackAction : () -> String? {
    override fun invoke(): String? =
        JedAI.getInstance()?.generateFeedback()?.file?.path
}
