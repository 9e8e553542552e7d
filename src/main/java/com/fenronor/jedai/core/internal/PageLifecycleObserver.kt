/*
 * Wraps two callbacks in an AndroidX LifecycleObserver that runs onStart on every ON_START event
 * and onStop on every ON_STOP event, ignoring all other events. The caller registers the returned
 * observer with a Lifecycle.
 */
package com.fenronor.jedai.core.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver

object PageLifecycleObserver {

    @JvmStatic
    fun create(onStart: () -> Unit, onStop: () -> Unit): LifecycleObserver {
        return createObserver(onStart, onStop)
    }

    private fun createObserver(onStart: () -> Unit, onStop: () -> Unit): LifecycleObserver {
        return LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> onStart.invoke()
                Lifecycle.Event.ON_STOP -> onStop.invoke()
                else -> {}
            }
        }
    }

}
