/*
 * Builds text naming the setFenronorConfig call, with the config embedded through its string
 * conversion.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.model.FenronorConfig

internal class SetFenronorConfigMessage(private val config: FenronorConfig) : () -> String {

    override fun invoke(): String = "setFenronorConfig: $config"
}
