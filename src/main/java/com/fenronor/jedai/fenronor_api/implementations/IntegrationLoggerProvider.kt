/*
 * Supplies the integration logger from JedAILogger, fetching it again on every invocation.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.logger.JedAILogger

internal object IntegrationLoggerProvider : () -> JedAILogger {

    override fun invoke(): JedAILogger = JedAILogger.getIntegrationLogger()
}
