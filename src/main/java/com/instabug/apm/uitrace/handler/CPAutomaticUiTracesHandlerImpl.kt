/*
 * Tracks automatic UI traces for screens reported by name: each accepted screen change ends the
 * previous screen's trace and starts one for the new screen, and an activity pause ends the
 * current one. Most entry points queue their work on the given executor, while onScreenChangedSync
 * runs on the caller's thread. The shared state is currentScreenName, which screen changes update
 * and pause handling reads. Traces are started and ended through the repo, which also receives the
 * running session id while UI tracing is enabled. Each entry point catches its errors and reports
 * them instead of throwing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.instabug.apm.uitrace.handler

import android.app.Activity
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
import com.instabug.apm.util.reportAndLogError
import com.instabug.apm.util.device.APMDeviceStateProvider
import com.instabug.apm.util.view.InstabugViews
import com.instabug.library.model.common.Session
import com.instabug.library.tracking.InstabugInternalTrackingDelegate
import java.util.concurrent.Executor

internal class CPAutomaticUiTracesHandlerImpl(
    private val internalTrackingDelegate: InstabugInternalTrackingDelegate,
    private val executor: Executor,
    private val configurationProvider: APMConfigurationProvider,
    private val repo: UiTracesRepo,
    private val logger: Logger,
    private val deviceStateProvider: APMDeviceStateProvider
) : APMUiTraceActivityCallbacks,
    APMSessionObserver {

    /**
     * A blank value means no screen has been accepted yet, and onScreenChangedSync then starts a
     * trace without ending one first.
     */
    private var currentScreenName: String = ""

    /**
     * The success log is written only when repo.end returns a non-null result.
     */
    private fun endUiTrace(screenName: String, activity: Activity, microTimeStamp: Long) {
        repo.end(
            screenName,
            activity.getUiTraceEndParams(deviceStateProvider, microTimeStamp)
        )?.let { cache ->
            logger.logAutomaticUiTraceSuccessfullyEnded(screenName, cache)
        }
    }

    /**
     * Ends the trace of currentScreenName on the current activity, not on a paused one. It does
     * nothing when there is no activity or when the activity is one of Instabug's own.
     */
    private fun endUiTraceIfPossible(endMicroTimeStamp: Long) {
        val activity = internalTrackingDelegate.currentActivity
        if (activity == null) logger.d("Can not stop tracing the current screen because Activity is null")
        activity?.takeIf {
            !InstabugViews.isInstabugActivity(it)
        }?.let { endUiTrace(currentScreenName, it, endMicroTimeStamp) }
    }

    /**
     * Rejects blank names as well as empty ones, and rejects everything while UI tracing is
     * disabled in the configuration.
     */
    private fun getCanHandleUiTrace(screenName: String) = screenName.isNotBlank() && configurationProvider.isUiTraceEnabled

    private fun getUiTraceInitParams(microStartTime: Long, nanoStartTime: Long, it: Activity, screenName: String) =
        UiTraceInitParams(
            microStartTime,
            nanoStartTime,
            nanoStartTime,
            deviceStateProvider.getBatteryLevel(it),
            deviceStateProvider.isPowerSaveModeEnabled(it),
            deviceStateProvider.getScreenOrientation(it),
            screenName,
            screenName,
            false
        )

    private fun handleScreenChanged(
        screenName: String,
        microStartTime: Long,
        nanoStartTime: Long
    ) {
        // Ending before starting means the old screen's end timestamp equals the new screen's
        // start timestamp.
        endUiTraceIfPossible(microStartTime)
        startUiTraceIfPossible(screenName, microStartTime, nanoStartTime)
    }

    private fun startUiTraceIfPossible(
        screenName: String,
        microStartTime: Long,
        nanoStartTime: Long
    ) {
        val activity = internalTrackingDelegate.currentActivity
        if (activity == null) logger.d("Can not trace the current screen because Activity is null")
        activity?.takeIf { !InstabugViews.isInstabugActivity(it) }
            ?.let { it ->
                val uiTraceInitParams = getUiTraceInitParams(nanoStartTime, microStartTime, it, screenName)
                repo.start(
                    screenName,
                    uiTraceInitParams
                )
                logger.logAutomaticUiTraceSuccessfullyStarted(screenName)
            }
    }

    override fun observeAPMSessions() {
        runCatching {
            SessionObserverHandler.register(this)
        }.onFailure {
            logger.reportAndLogError("error while registering cp ui trace handler as SessionObserver", it)
        }
    }

    /**
     * currentScreenName is read inside the queued task, so it reflects screen changes queued
     * earlier on the same executor. The name is not cleared here, so a later screen change still
     * tries to end it.
     */
    override fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            val errorMessage = "error while handling cp ui trace $currentScreenName at onActivityPaused"
            runCatching {
                currentScreenName.takeIf { getCanHandleUiTrace(it) }?.takeIf {
                    !InstabugViews.isInstabugActivity(activity)
                }?.let { name -> endUiTrace(name, activity, timeMetric.getTimeStampMicro()) }
            }.onFailure {
                logger.reportAndLogError(errorMessage, it)
            }
        }
    }

    /**
     * The session id is passed to the repo only while UI tracing is enabled, and otherwise the new
     * session is ignored.
     */
    override fun onNewSessionStarted(runningSession: Session, prevSession: Session?) {
        executor.execute {
            runCatching {
                if (configurationProvider.isUiTraceEnabled) {
                    repo.setSessionIdAndSaveIfPossible(runningSession.id)
                }
            }.onFailure {
                logger.reportAndLogError("error while handling cp ui traces on new session start", it)
            }
        }
    }

    /**
     * Queues the change on the executor so that it stays ordered with pause and session work
     * queued there.
     */
    fun onScreenChanged(
        screenName: String?,
        microStartTime: Long,
        nanoStartTime: Long,
    ) {
        executor.execute {
            onScreenChangedSync(screenName, microStartTime, nanoStartTime)
        }
    }

    fun onScreenChangedSync(
        screenName: String?,
        microStartTime: Long,
        nanoStartTime: Long,
    ) {
        runCatching {
            screenName?.takeIf { getCanHandleUiTrace(it) }?.let {
                // For example, "Home" arrives first and only starts a trace. Then "Details" ends
                // Home's trace, starts one for Details and stores "Details". A null or blank name
                // changes nothing.
                if (currentScreenName.isBlank()) {
                    startUiTraceIfPossible(it, microStartTime, nanoStartTime)
                } else {
                    handleScreenChanged(it, microStartTime, nanoStartTime)
                }
                // Stored even when the start was skipped because no usable activity was present,
                // so the next change will try to end this name.
                currentScreenName = it
            }
        }.onFailure {
            logger.reportAndLogError("Error while handling cp screen changed while starting ui trace for $screenName", it)
        }
    }

    /**
     * A registration failure and an unregistration failure are both only reported, so a handler
     * may keep receiving session callbacks.
     */
    override fun stopObservingAPMSessions() {
        runCatching {
            SessionObserverHandler.unregister(this)
        }.onFailure {
            logger.reportAndLogError("error while unregistering cp ui trace handler as SessionObserver", it)
        }
    }
}
