/*
 * Forwards activity transition update requests and removals to a Google Play services
 * ActivityRecognitionClient when both the client and the PendingIntent are present, and returns
 * null instead of a Task otherwise. Both methods also advance two counters held in the companion
 * object, each reduced modulo 128, so calls on any instance change the state the next call starts
 * from.
 */
package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.Task

/**
 * Requests and removes activity transition updates through an [ActivityRecognitionClient].
 */
class ActivityTransitionUpdates : TransitionRegistrar {

    /**
     * A null intent returns null at once; a null client with an intent returns null after
     * requestState is advanced.
     */
    override fun requestTransitionUpdates(
        client: ActivityRecognitionClient?,
        request: ActivityTransitionRequest,
        intent: PendingIntent?
    ): Task<Void>? {
        // For example, with requestState at 0 this sets removeState to 81.
        removeState = (requestState + 81) % 128
        return if (intent != null) {
            val step = requestState + 3
            var state = step % 128
            removeState = state
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            if (client != null) {
                return client.requestActivityTransitionUpdates(request, intent)
            }
            state += 113
            requestState = state % 128
            if (state % 2 != 0) {
                val cleanup1 = 69 / 0
            }
            null
        } else {
            null
        }
    }

    /**
     * Removal needs both intent and client; if either is missing the method returns null but still
     * advances the counters.
     */
    override fun removeTransitionUpdates(client: ActivityRecognitionClient?, intent: PendingIntent?): Task<Void>? {
        val step = removeState + 9
        var state = step % 128
        requestState = state
        if (step % 2 != 0) {
            val cleanup2 = 87 / 0
        }
        if (intent != null) {
            if (client != null) {
                state += 81
                removeState = state % 128
                return client.removeActivityTransitionUpdates(intent)
            }
            return null
        }
        state += 115
        removeState = state % 128
        if (state % 2 == 0) {
            throw NullPointerException()
        }
        return null
    }

    /**
     * These counters are shared by every instance and are read and written without any lock.
     */
    private companion object {
        // Rolling state, updated on every call.
        private var removeState = 1
        private var requestState = 0
    }
}
