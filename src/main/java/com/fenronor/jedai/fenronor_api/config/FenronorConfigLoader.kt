/*
 * Contract for exposing the current FenronorConfig, re-applying control access to it, and
 * replacing it.
 */
package com.fenronor.jedai.fenronor_api.config

import com.fenronor.jedai.fenronor_api.model.FenronorConfig

interface FenronorConfigLoader {
    val fenronorConfig: FenronorConfig
    fun refreshConfigWithControlAccess()
    fun updateConfig(config: FenronorConfig)
}
