/*
 * Returns the extra key-value data from JedAIDebugging as a map.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.debugging.JedAIDebugging

class GetExtraData {
    operator fun invoke(): Map<String, String> {
        return JedAIDebugging.getExtraData()
    }
}
