/*
 * Times how long native activities take to load by recording timestamped lifecycle stages in
 * NativeScreenLoadingRepo, keyed by the activity's screenName. Every overridden lifecycle callback
 * sends its repo work to the executor, which checks validity and catches any Throwable.
 * onActivityPreCreated starts a record, and onActivityCreated starts one only when none exists
 * yet. The later callbacks add stages numbered 0 to 8 in lifecycle order, and onActivityPaused
 * ends the record. endScreenLoading runs on the caller's thread and sets the end stage directly,
 * while builds below 29 also get a resumed-post-run stage timed from the main thread queue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.instabug.apm.screenloading.handler

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.di.Provider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.screenloading.repo.NativeScreenLoadingRepo
import com.instabug.apm.uitrace.activitycallbacks.APMUiTraceActivityCallbacks
import com.instabug.apm.uitrace.util.screenName
import com.instabug.apm.util.reportAndLogError
import com.instabug.apm.util.view.InstabugViews
import com.instabug.library.BuildFieldsProvider
import java.util.concurrent.Executor

/**
 * Receives activity lifecycle callbacks that carry a captured time, and turns each one into a repo
 * call on the executor, so callers never run repo work themselves.
 */
internal class NativeScreenLoadingHandlerImpl(
    private val executor: Executor,
    private val mainThreadHandlerProvider: Provider<Handler>,
    private val configurationProvider: APMConfigurationProvider,
    private val nativeScreenLoadingRepo: NativeScreenLoadingRepo,
    private val logger: Logger
) : APMUiTraceActivityCallbacks {

    /**
     * Records the end stage under the screen name taken from the class, not an instance, so it can
     * be called without an activity reference. It skips the Instabug-activity and configuration
     * checks that the lifecycle callbacks apply.
     */
    fun <ActivityType : Activity> endScreenLoading(activityClass: Class<ActivityType>, timeMetric: EventTimeMetricCapture) {

        try {
            val isEndScreenLoadingWorked = nativeScreenLoadingRepo.setEndScreenLoadingStage(
                activityClass.screenName,
                timeMetric
            )

            // A false result from the repo is logged as an SDK warning, not reported as an error.
            if (!isEndScreenLoadingWorked) {
                logger.logSDKWarning("endScreenLoading wasn’t called as the call was made after the screen had already disappeared.")
            }
        } catch (t: Throwable) {
            // Any Throwable is caught here, so a failure never reaches the app code that called
            // endScreenLoading.
            logger.reportAndLogError("Error while reporting native endScreenLoading", t)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?, timeMetric: EventTimeMetricCapture, uiTraceId: Long) {
        // The validity check runs inside the task, so the configuration flag is read when the task
        // executes, not when the callback fires.
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    nativeScreenLoadingRepo.run {
                        // in case onActivityPreCreated wasn't reached, start the screen loading here
                        startIfNotStarted(activity.screenName, uiTraceId)
                        // Stage 1 is added only after startIfNotStarted, so it lands on a record
                        // even when stage 0 was never recorded.
                        addStage(activity.screenName, timeMetric, 1)
                    }
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityCreated",
                    throwable
                )
            }
        }
    }

    override fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    // Pausing ends the loading record for this screen name. Stages that arrive
                    // afterwards depend on how the repo treats an ended record.
                    nativeScreenLoadingRepo.end(activity.screenName)
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityPaused",
                    throwable
                )
            }
        }
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    // Stage 2 follows stage 1 from onActivityCreated. Like the other stages, it is
                    // keyed only by screenName, so two live instances of one activity class share
                    // a key.
                    nativeScreenLoadingRepo.addStage(
                        activity.screenName,
                        timeMetric,
                        2
                    )
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityPostCreated",
                    throwable
                )
            }
        }
    }

    override fun onActivityPostResumed(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    // Stage 8 is the last numbered stage, after onActivityResumed's 7.
                    nativeScreenLoadingRepo.addStage(
                        activity.screenName,
                        timeMetric,
                        8
                    )
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityPostResumed",
                    throwable
                )
            }
        }
    }

    override fun onActivityPostStarted(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    // Stage 5 comes after onActivityStarted's 4 and before onActivityPreResumed's
                    // 6.
                    nativeScreenLoadingRepo.addStage(
                        activity.screenName,
                        timeMetric,
                        5
                    )
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityPostStarted",
                    throwable
                )
            }
        }
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: EventTimeMetricCapture,
        uiTraceId: Long
    ) {
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    nativeScreenLoadingRepo.run {
                        // start comes before addStage so that stage 0 is attached to the record
                        // this call just created. Unlike onActivityCreated, this calls start
                        // unconditionally.
                        start(activity.screenName, uiTraceId)

                        addStage(activity.screenName, timeMetric, 0)
                    }
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityPreCreated",
                    throwable
                )
            }
        }
    }

    override fun onActivityPreResumed(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    // Stage 6 is recorded before onActivityResumed adds stage 7.
                    nativeScreenLoadingRepo.addStage(
                        activity.screenName,
                        timeMetric,
                        6
                    )
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityPreResumed",
                    throwable
                )
            }
        }
    }

    override fun onActivityPreStarted(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    // Stage 3 opens the start phase, after the three creation stages 0 to 2.
                    nativeScreenLoadingRepo.addStage(
                        activity.screenName,
                        timeMetric,
                        3
                    )
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityPreStarted",
                    throwable
                )
            }
        }
    }

    override fun onActivityResumed(activity: Activity, timeMetric: EventTimeMetricCapture, uiTraceId: Long) {
        // The post-run event is posted on the calling thread before the stage-7 task is queued. On
        // builds below 29, this puts one message at the front of the main queue for every resume.
        sendActivityResumedPostRunEvent(activity)

        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    nativeScreenLoadingRepo.addStage(
                        activity.screenName,
                        timeMetric,
                        7
                    )
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityResumed",
                    throwable
                )
            }
        }
    }

    override fun onActivityStarted(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    // Stage 4 is recorded between onActivityPreStarted's 3 and
                    // onActivityPostStarted's 5.
                    nativeScreenLoadingRepo.addStage(
                        activity.screenName,
                        timeMetric,
                        4
                    )
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityStarted",
                    throwable
                )
            }
        }
    }

    private fun isNeededToHandleActivityResumedPostRun(): Boolean {
        // API level 29 is where Android added the pre and post activity lifecycle callbacks. Below
        // it, this handler also captures a resumed-post-run stage; for example, a build version of
        // 28 returns true and 29 returns false.
        return BuildFieldsProvider.provideBuildVersion() < 29
    }

    private fun isValidToHandleScreenLoading(activity: Activity): Boolean {
        // Both conditions must hold: activities recognised by InstabugViews are never measured,
        // and nothing is recorded unless auto UI loading metrics are fully enabled.
        return !InstabugViews.isInstabugActivity(activity) && configurationProvider.isAutoUiLoadingMetricsFullyEnabled
    }

    /**
     * Dispatches the post-run stage to the executor with the same validity check and error
     * reporting as the lifecycle callbacks, so the main-thread message only hands off a timestamp.
     */
    private fun handleActivityResumedPostRun(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            try {
                if (isValidToHandleScreenLoading(activity)) {
                    // The timeMetric here was created inside the main-thread message, not passed
                    // in by a lifecycle callback, so it marks when the queue reached that message.
                    nativeScreenLoadingRepo.addResumedPostRunStage(
                        activity.screenName,
                        timeMetric
                    )
                }
            } catch (throwable: Throwable) {
                logger.reportAndLogError(
                    "error while handling native screen loading callback: onActivityResumedPostRun",
                    throwable
                )
            }
        }
    }

    private fun sendActivityResumedPostRunEvent(activity: Activity) {
        // Returns early on API 29 and above, so the main handler is never touched there.
        if (!isNeededToHandleActivityResumedPostRun()) return

        // postAtFrontOfQueue places the message ahead of other pending main-thread messages, so it
        // runs once the current resume handling returns. EventTimeMetricCapture is constructed
        // inside the lambda, which timestamps that moment rather than the onActivityResumed call.
        mainThreadHandlerProvider().postAtFrontOfQueue {
            handleActivityResumedPostRun(activity, EventTimeMetricCapture())
        }
    }
}
