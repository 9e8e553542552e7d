/*
 * Logs the visit event, then hands it directly to the lambda manager's handleVisit, not through
 * executeSafely.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.visit.VisitEvent

internal suspend fun simulateHeartbeatCoroutine(wrapper: JedAIJemaWrapper, visitEvent: VisitEvent) {
    wrapper.logger.info { "About to simulate heartbeat event: $visitEvent" }
    wrapper.lambdaManager.handleVisit(visitEvent)
}
