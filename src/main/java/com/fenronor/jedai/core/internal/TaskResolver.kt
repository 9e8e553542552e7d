package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.service.ForegroundServiceManager
import com.fenronor.jedai.core.service.JedAITask
import dagger.Lazy

class TaskResolver {
    fun resolveConnection(state: ServiceConnectionState): ForegroundServiceManager = state
    fun resolve(config: PlaybackConfig, recording: Lazy<RecordingService>, scheduled: Lazy<ScheduledService>): JedAITask {
        return if (!config.isPlaybackMode) {
            recording.get() as JedAITask
        } else {
            scheduled.get() as JedAITask
        }
    }
}
