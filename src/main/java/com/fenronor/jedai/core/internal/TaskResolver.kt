package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.service.ForegroundServiceManager
import com.fenronor.jedai.core.service.JedAITask
import r8.LazyValue

class TaskResolver {
    fun resolveConnection(state: ServiceConnectionState): ForegroundServiceManager = state
    fun resolve(config: PlaybackConfig, recording: LazyValue<RecordingService>, scheduled: LazyValue<ScheduledService>): JedAITask {
        return if (!config.isPlaybackMode()) {
            recording.get() as JedAITask
        } else {
            scheduled.get() as JedAITask
        }
    }
}
