/*
 * Asks the JedAI instance for encoded enrichment; gives null when no instance exists.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.core.api.JedAI

class EncodedDataEnrichment {
    operator fun invoke() = JedAI.getInstance()?.requestEncodedEnrichment()
}
