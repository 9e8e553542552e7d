/*
 * A serializable LambdaJemaEvent that holds only a timestamp. create builds one by copying the
 * timestamp of a HeartbeatEvent.
 */
package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import kotlinx.serialization.Serializable

@Serializable
class LambdaHeartbeatEvent(
    val timestamp: Long
) : LambdaJemaEvent {
    companion object {
        fun create(event: HeartbeatEvent): LambdaHeartbeatEvent =
            LambdaHeartbeatEvent(
                timestamp = event.timestamp
            )
    }
}
