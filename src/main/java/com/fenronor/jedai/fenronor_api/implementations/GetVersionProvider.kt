/*
 * Returns the JedAI version string, or null when no JedAI instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal object GetVersionProvider : () -> String? {

    override fun invoke(): String? = JedAI.getInstance()?.version
}
