/*
 * Logs the given application event and hands it straight to the lambda manager's application
 * handler, suspending until that call returns.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.ApplicationEvent

internal suspend fun JedAIJemaWrapper.simulateApplicationEvent(event: ApplicationEvent) {
    logger.info { "About to simulate application event: $event" }
    lambdaManager.onApplicationEvent(event)
}
