/*
 * Reports app visibility to a subclass by tracking started activities. Each start records the
 * instance and its class, and a stop drops the class only once no started instance of it remains.
 * refreshState maps a non-empty class set to FOREGROUND and an empty one to HIDDEN. It calls
 * notifyAboutState only on the first refresh or when the state changes.
 */
package com.fenronor.jedai.ui.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

abstract class UiLifecycleListener : Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by activity class, so two started instances of one class count once; the entry is
     * removed when the last started instance of that class stops.
     */
    private val foregroundActivities = mutableSetOf<Class<*>>()

    /**
     * Started instances, checked on stop to see whether the stopped activity's class is still
     * represented.
     */
    private val startedInstances = mutableSetOf<Activity>()

    /**
     * Null before the first refresh, so that refresh always notifies.
     */
    var state: AppVisibilityState? = null
        private set

    fun onActivityForeground(activity: Activity) {
        Log.i(TAG, "onActivityForeground: $activity")
        startedInstances.add(activity)
        foregroundActivities.add(activity.javaClass)
        refreshState()
    }

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    final override fun onActivityStarted(activity: Activity) {
        onActivityForeground(activity)
    }

    final override fun onActivityResumed(activity: Activity) {}

    final override fun onActivityPaused(activity: Activity) {}

    final override fun onActivityStopped(activity: Activity) {
        startedInstances.remove(activity)
        // Example: two instances of one class are started and one stops. The other remains, so the
        // class stays and the state stays FOREGROUND.
        if (startedInstances.none { it.javaClass == activity.javaClass }) {
            foregroundActivities.remove(activity.javaClass)
        }
        refreshState()
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    final override fun onActivityDestroyed(activity: Activity) {}

    fun refreshState() {
        val isVisible = foregroundActivities.isNotEmpty()

        val newState = if (isVisible) AppVisibilityState.FOREGROUND else AppVisibilityState.HIDDEN

        if (state == null || newState != state) {
            state = newState
            notifyAboutState(newState)
        }
    }

    /** Called whenever the app's visibility state changes. */
    abstract fun notifyAboutState(state: AppVisibilityState)

    companion object {
        private const val TAG = "UiLifeCycleListener"
    }

}
