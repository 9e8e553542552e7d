/*
 * Supplies a JedAILogger obtained for the FenronorApi class, fetched again from JedAILogger on every
 * call.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.FenronorApi
import com.fenronor.jedai.core.logger.JedAILogger

internal object LoggerProvider : () -> JedAILogger {

    override fun invoke(): JedAILogger = JedAILogger.getLogger(FenronorApi::class.java)
}
