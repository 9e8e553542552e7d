package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.Task

/** Registers and removes activity-transition updates delivered to a PendingIntent. */
interface TransitionUpdatesApi {
    fun requestActivityTransitionUpdates(
        client: ActivityRecognitionClient?,
        request: ActivityTransitionRequest,
        intent: PendingIntent?
    ): Task<Void>?

    fun removeActivityTransitionUpdates(client: ActivityRecognitionClient?, intent: PendingIntent?): Task<Void>?
}
