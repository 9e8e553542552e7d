/*
 * Tracks automatic UI traces for native activities by turning lifecycle callbacks into calls on a
 * traces repository, keyed by a per-instance id built from the activity's screen name and hash
 * code. Pre-create and create set up the trace entry, resume starts it with device and timing
 * data, and pause ends it and logs the result. As a session observer, it passes each new session
 * id to the repository. Every callback runs its work on the executor inside runCatching, so
 * failures are reported and logged rather than thrown to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.instabug.apm.uitrace.handler

import android.app.Activity
import android.os.Bundle
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.handler.session.APMSessionObserver
import com.instabug.apm.handler.session.SessionObserverHandler
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.uitrace.activitycallbacks.APMUiTraceActivityCallbacks
import com.instabug.apm.uitrace.model.UiTraceInitParams
import com.instabug.apm.uitrace.repo.UiTracesRepo
import com.instabug.apm.uitrace.util.getUiTraceEndParams
import com.instabug.apm.uitrace.util.logAutomaticUiTraceSuccessfullyEnded
import com.instabug.apm.uitrace.util.logAutomaticUiTraceSuccessfullyStarted
import com.instabug.apm.uitrace.util.screenName
import com.instabug.apm.util.device.APMDeviceStateProvider
import com.instabug.apm.util.reportAndLogError
import com.instabug.apm.util.view.InstabugViews
import com.instabug.library.model.common.Session
import java.util.concurrent.Executor

/**
 * Handler responsible for tracking native ui traces when they are automatic
 */
internal class NativeAutomaticUiTraceHandler(
    private val executor: Executor,
    private val repo: UiTracesRepo,
    private val configurationProvider: APMConfigurationProvider,
    private val logger: Logger,
    private val deviceStateProvider: APMDeviceStateProvider
) : APMSessionObserver, APMUiTraceActivityCallbacks {

    /**
     * Get unique id for each Activity instance by combining its screen name with {@code hashCode}
     */
    private val Activity.runtimeTraceId: String
        get() = "${screenName}-${hashCode()}"

    /**
     * Timestamps come from the metric captured at the callback, while battery level, power-save
     * state and orientation are read when this runs on the executor. A null title becomes an empty
     * string, and the last argument is always false.
     */
    private fun Activity.getUiTraceInitParams(
        uiTraceId: Long,
        startTimeEventMetric: EventTimeMetricCapture
    ): UiTraceInitParams = UiTraceInitParams(
        uiTraceId,
        startTimeEventMetric.getTimeStampMicro(),
        startTimeEventMetric.getMicroTime(),
        deviceStateProvider.getBatteryLevel(this),
        deviceStateProvider.isPowerSaveModeEnabled(this),
        deviceStateProvider.getScreenOrientation(this),
        screenName,
        title?.toString().orEmpty(),
        false
    )

    /**
     * Evaluated inside each executor task, so the UI-trace setting is read when the task runs, not
     * when the callback fired. Activities recognized as Instabug's own are always skipped.
     */
    private fun Activity.isValidToHandleUiTrace() =
        !InstabugViews.isInstabugActivity(this) && configurationProvider.isUiTraceEnabled

    // APMSessionObserver

    override fun observeAPMSessions() {
        // Registration errors are caught here so that starting observation never throws to the
        // caller.
        runCatching {
            SessionObserverHandler.register(this)
        }.onFailure {
            logger.reportAndLogError("error while registering native ui trace handler as SessionObserver", it)
        }
    }

    override fun onNewSessionStarted(
        runningSession: Session,
        previousSession: Session?,
    ) {
        // Runs on the same executor as the activity callbacks instead of on the
        // session-notification thread.
        executor.execute {
            runCatching {
                // When UI traces are disabled, the new session id is not passed to the repository
                // at all.
                if (configurationProvider.isUiTraceEnabled) {
                    repo.setSessionIdAndSaveIfPossible(runningSession.id)
                }
            }.onFailure {
                logger.reportAndLogError("error while handling native ui traces on new session start", it)
            }
        }
    }

    /**
     * Mirrors observeAPMSessions: unregistration failures are reported and logged, not rethrown.
     */
    override fun stopObservingAPMSessions() {
        runCatching {
            SessionObserverHandler.unregister(this)
        }.onFailure {
            logger.reportAndLogError("error while unregistering native ui trace handler as SessionObserver", it)
        }
    }

    // APMUiTraceActivityCallbacks

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: EventTimeMetricCapture,
        uiTraceId: Long
    ) {
        executor.execute {
            // Built before runCatching so the label names the screen even when the repository call
            // fails.
            val errorLogLabel = "error while handling ui trace for ${activity.screenName} at onActivityPreCreated"
            runCatching {
                if (activity.isValidToHandleUiTrace()) {
                    // The key is the runtime trace id, so two live instances of the same activity
                    // class get separate entries.
                    repo.create(activity.runtimeTraceId, uiTraceId)
                }
            }.onFailure {
                logger.reportAndLogError(errorLogLabel, it)
            }
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        timeMetric: EventTimeMetricCapture,
        uiTraceId: Long
    ) {
        executor.execute {
            val errorLogLabel = "error while handling ui trace for ${activity.screenName} at onActivityCreated"
            runCatching {
                if (activity.isValidToHandleUiTrace()) {
                    // Uses the same key and uiTraceId as onActivityPreCreated, so both callbacks
                    // address one repository entry for this activity instance.
                    repo.getOrCreateInitialUiTrace(activity.runtimeTraceId, uiTraceId)
                }
            }.onFailure {
                logger.reportAndLogError(errorLogLabel, it)
            }
        }
    }

    override fun onActivityResumed(
        activity: Activity,
        timeMetric: EventTimeMetricCapture,
        uiTraceId: Long
    ) {
        executor.execute {
            val errorLogLabel = "error while handling ui trace for ${activity.screenName} at onActivityResumed"
            runCatching {
                if (activity.isValidToHandleUiTrace()) {
                    val uiTraceInitParams = activity.getUiTraceInitParams(uiTraceId, timeMetric)
                    // Start parameters are matched to the entry created earlier via the same
                    // runtime trace id.
                    repo.start(activity.runtimeTraceId, uiTraceInitParams)
                    // Reached only if repo.start returned without throwing.
                    logger.logAutomaticUiTraceSuccessfullyStarted(activity.screenName)
                }
            }.onFailure {
                logger.reportAndLogError(errorLogLabel, it)
            }
        }
    }

    override fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            val errorLogLabel = "error while handling ui trace for ${activity.screenName} at onActivityPaused"
            runCatching {
                if (activity.isValidToHandleUiTrace()) {
                    // The end time is the pause metric's micro time; the other end values come
                    // from the device state provider.
                    val uiTraceEndTimeParams = activity.getUiTraceEndParams(
                        deviceStateProvider,
                        timeMetric.getMicroTime()
                    )

                    // The repository may return null here, for example when it has no trace to end
                    // for this key.
                    val endedModel = repo.end(activity.runtimeTraceId, uiTraceEndTimeParams)

                    // The success message is logged only when a trace was actually ended.
                    if (endedModel != null) {
                        logger.logAutomaticUiTraceSuccessfullyEnded(
                            activity.screenName,
                            endedModel
                        )
                    }
                }
            }.onFailure {
                // A failure in computing the end parameters or in repo.end lands here and is
                // reported with the screen-specific label.
                logger.reportAndLogError(errorLogLabel, it)
            }
        }
    }
}
