package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.Task

/** Registers and removes activity transition updates delivered to a PendingIntent. */
interface TransitionRegistrar {
    /** The request task, or null when there is no client or intent. */
    fun requestTransitionUpdates(
        client: ActivityRecognitionClient?,
        request: ActivityTransitionRequest,
        intent: PendingIntent?
    ): Task<Void>?

    /** The removal task, or null when there is no client or intent. */
    fun removeTransitionUpdates(client: ActivityRecognitionClient?, intent: PendingIntent?): Task<Void>?
}
