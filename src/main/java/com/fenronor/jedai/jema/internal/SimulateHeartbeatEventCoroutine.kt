/*
 * Logs the given heartbeat event and hands it straight to the lambda manager's heartbeat handler,
 * suspending until that call returns.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.heartbeat.HeartbeatEvent

internal suspend fun JedAIJemaWrapper.simulateHeartbeatEvent(event: HeartbeatEvent) {
    logger.info { "About to simulate heartbeat event: $event" }
    lambdaManager.onHeartbeatEvent(event)
}
