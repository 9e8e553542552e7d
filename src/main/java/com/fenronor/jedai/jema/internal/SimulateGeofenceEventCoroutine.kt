/*
 * Logs the given geofence event and hands it straight to the lambda manager's geofence handler,
 * suspending until that call returns.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.geofence.GeofenceEvent

internal suspend fun JedAIJemaWrapper.simulateGeofenceEvent(event: GeofenceEvent) {
    logger.info { "About to simulate heartbeat event: $event" }
    lambdaManager.onGeofenceEvent(event)
}
