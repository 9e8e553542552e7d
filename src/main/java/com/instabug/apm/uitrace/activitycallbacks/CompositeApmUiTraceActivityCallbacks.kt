/*
 * Fans each activity lifecycle event out to a changing group of APMUiTraceActivityCallbacks that
 * are registered through add and dropped through remove. Members are held in a synchronized set
 * backed by a WeakHashMap, so the composite keeps only weak references. A callback that nothing
 * else holds strongly can be garbage-collected and leave the group without any remove call. Every
 * forwarding method locks the set for its whole loop, so add and remove calls from other threads
 * wait until the current dispatch ends. The two session-observation methods are not forwarded;
 * they run only the interface defaults for the composite itself.
 */
package com.instabug.apm.uitrace.activitycallbacks

import android.app.Activity
import android.os.Bundle
import com.instabug.apm.model.EventTimeMetricCapture
import java.util.Collections
import java.util.WeakHashMap

class CompositeApmUiTraceActivityCallbacks : APMUiTraceActivityCallbacks {

    /**
     * synchronizedSet uses the set's own monitor as its internal lock, which is why the dispatch
     * loops below synchronize on this same object. Iteration order follows the WeakHashMap and
     * does not match the order of add calls.
     */
    private val callbacks: MutableSet<APMUiTraceActivityCallbacks> =
        Collections.synchronizedSet(
            Collections.newSetFromMap(
                WeakHashMap<APMUiTraceActivityCallbacks, Boolean>()
            )
        )

    /**
     * Returns false when an equal callback is already present, so adding the same instance twice
     * still gives one call per event.
     */
    fun add(callback: APMUiTraceActivityCallbacks): Boolean {
        return callbacks.add(callback)
    }

    /**
     * Returns false if the callback was never added or has already been collected.
     */
    fun remove(callback: APMUiTraceActivityCallbacks): Boolean {
        return callbacks.remove(callback)
    }

    // APMUiTraceActivityCallbacks methods
    override fun observeAPMSessions() {
        // Runs only the interface default for this object; registered members are not told to
        // observe sessions.
        super.observeAPMSessions()
    }

    override fun stopObservingAPMSessions() {
        super.stopObservingAPMSessions()
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: EventTimeMetricCapture,
        timestamp: Long,
    ) {
        // Iterating a synchronizedSet requires holding its monitor by hand, or a concurrent add or
        // remove could change the set mid-loop. The lock is reentrant, so a member that calls add
        // or remove on this composite from inside this callback would still change the set during
        // the loop.
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityCreated(
                    activity,
                    savedInstanceState,
                    timeMetric,
                    timestamp,
                )
            }
        }
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: EventTimeMetricCapture,
        timestamp: Long,
    ) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityPreCreated(
                    activity,
                    savedInstanceState,
                    timeMetric,
                    timestamp,
                )
            }
        }
    }

    override fun onActivityPostCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: EventTimeMetricCapture,
    ) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityPostCreated(
                    activity,
                    savedInstanceState,
                    timeMetric,
                )
            }
        }
    }

    override fun onActivityStarted(activity: Activity, timeMetric: EventTimeMetricCapture) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityStarted(
                    activity,
                    timeMetric,
                )
            }
        }
    }

    override fun onActivityPreStarted(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
    ) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityPreStarted(
                    activity,
                    timeMetric,
                )
            }
        }
    }


    override fun onActivityPostStarted(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
    ) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityPostStarted(
                    activity,
                    timeMetric,
                )
            }
        }
    }

    override fun onActivityResumed(activity: Activity, timeMetric: EventTimeMetricCapture, timestamp: Long) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityResumed(activity, timeMetric, timestamp)
            }
        }
    }

    override fun onActivityPreResumed(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
    ) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityPreResumed(
                    activity,
                    timeMetric,
                )
            }
        }
    }

    override fun onActivityPostResumed(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
    ) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityPostResumed(
                    activity,
                    timeMetric,
                )
            }
        }
    }

    override fun onActivityStopped(activity: Activity, isFocused: Boolean) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityStopped(activity, isFocused)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivitySaveInstanceState(activity, outState)
            }
        }
    }

    override fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityPaused(activity, timeMetric)
            }
        }
    }

    /**
     * Destroy events carry no time metric, so members receive only the activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        synchronized(callbacks) {

            for (callback in callbacks) {
                callback.onActivityDestroyed(activity)
            }
        }
    }
}
