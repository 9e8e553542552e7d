/*
 * Forces a config update through the JedAIApiWrapperThreadSafe instance and returns that call's
 * result.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

class ForceFetchConfig {
    operator fun invoke() =
        JedAIApiWrapperThreadSafe.getInstance().forceConfigUpdate()
}
