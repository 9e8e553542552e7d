/*
 * Implements every APMUiTraceActivityCallbacks member by delegating straight to the interface's
 * own default body, with no state or logic of its own. An instance therefore behaves exactly as
 * the defaults do, and can fill any place that needs a callbacks object without adding its own
 * handling.
 */
package com.instabug.apm.uitrace.activitycallbacks

import android.app.Activity
import android.os.Bundle
import com.instabug.apm.model.EventTimeMetricCapture

// Uses the interface's default implementation for every callback
class EmptyAPMUiTraceActivityCallbacks : APMUiTraceActivityCallbacks {
    /**
     * Because the super call compiles, the interface supplies a default here, and removing this
     * override would leave behaviour unchanged.
     */
    override fun observeAPMSessions() {
        super.observeAPMSessions()
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: EventTimeMetricCapture,
        timestamp: Long,
    ) {
        // Arguments are passed through in the order received, including the nullable
        // savedInstanceState, so whatever the default does with a null bundle applies here too.
        super.onActivityCreated(
            activity,
            savedInstanceState,
            timeMetric,
            timestamp
        )
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: EventTimeMetricCapture,
        timestamp: Long,
    ) {
        super.onActivityPreCreated(
            activity,
            savedInstanceState,
            timeMetric,
            timestamp
        )
    }

    override fun onActivityPostCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: EventTimeMetricCapture,
    ) {
        super.onActivityPostCreated(
            activity,
            savedInstanceState,
            timeMetric
        )
    }

    override fun onActivityStarted(activity: Activity, timeMetric: EventTimeMetricCapture) {
        super.onActivityStarted(
            activity,
            timeMetric
        )
    }

    override fun onActivityPreStarted(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
    ) {
        super.onActivityPreStarted(
            activity,
            timeMetric
        )
    }

    override fun onActivityPostStarted(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
    ) {
        super.onActivityPostStarted(
            activity,
            timeMetric
        )
    }

    /**
     * The resume timestamp reaches the default unchanged; this class takes no clock reading of its
     * own.
     */
    override fun onActivityResumed(activity: Activity, timeMetric: EventTimeMetricCapture, timestamp: Long) {
        super.onActivityResumed(
            activity,
            timeMetric,
            timestamp
        )
    }


    override fun onActivityPreResumed(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
    ) {
        super.onActivityPreResumed(
            activity,
            timeMetric
        )
    }

    override fun onActivityPostResumed(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
    ) {
        super.onActivityPostResumed(
            activity,
            timeMetric
        )
    }

    /**
     * The focus flag is forwarded as given rather than recomputed.
     */
    override fun onActivityStopped(activity: Activity, isFocused: Boolean) {
        super.onActivityStopped(
            activity,
            isFocused
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(
            activity,
            outState
        )
    }

    override fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture) {
        super.onActivityPaused(
            activity,
            timeMetric,
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Receives only the activity, since the destroy event carries no time metric.
        super.onActivityDestroyed(
            activity
        )
    }

    /**
     * Its place after onActivityDestroyed does not matter, because overrides are matched by
     * signature, not by order.
     */
    override fun stopObservingAPMSessions() {
        super.stopObservingAPMSessions()
    }

}
