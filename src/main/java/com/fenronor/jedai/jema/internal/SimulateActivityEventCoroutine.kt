/*
 * Logs the given activity event and hands it straight to the lambda manager's activity handler,
 * suspending until that call returns.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.activity.ActivityEvent

internal suspend fun JedAIJemaWrapper.simulateActivityEvent(event: ActivityEvent) {
    logger.info { "About to simulate heartbeat event: $event" }
    lambdaManager.onActivityEvent(event)
}
