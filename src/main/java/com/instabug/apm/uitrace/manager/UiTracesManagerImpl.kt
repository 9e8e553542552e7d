/*
 * Manages UI trace capture by registering activity-callback handlers with a composite callbacks
 * object and starting their APM session observation, then undoing both when features turn off.
 * Start and state-change work runs on the injected executor, and failures are reported through
 * reportAndLogError instead of being thrown. Automatic tracing uses either a native or a
 * cross-platform handler, chosen by the platform read from settingsManager, and each is built from
 * its provider and cached so it is registered once. Custom UI traces are attached only on the
 * native platform with the UI hangs feature enabled. Screen changes go only to the cross-platform
 * handler, and endAll closes every trace in the repo using the current activity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.instabug.apm.uitrace.manager

import android.content.Context

import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.di.Provider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.uitrace.activitycallbacks.APMUiTraceActivityCallbacks
import com.instabug.apm.uitrace.activitycallbacks.CompositeApmUiTraceActivityCallbacks
import com.instabug.apm.uitrace.handler.CPAutomaticUiTracesHandlerImpl
import com.instabug.apm.uitrace.repo.UiTracesRepo
import com.instabug.apm.uitrace.util.getUiTraceEndParams
import com.instabug.apm.util.reportAndLogError
import com.instabug.apm.util.device.APMDeviceStateProvider
import com.instabug.library.settings.SettingsManager
import com.instabug.library.tracking.InstabugInternalTrackingDelegate

import java.util.concurrent.Executor

internal class UiTracesManagerImpl(
    private val compositeApmUiTraceActivityCallbacks: CompositeApmUiTraceActivityCallbacks,
    private val nativeAutomaticUiTraceHandlerProvider: Provider<APMUiTraceActivityCallbacks>,
    private val cpAutomaticUiTraceHandlerProvider: Provider<CPAutomaticUiTracesHandlerImpl>,
    private val customUiTracesHandlerActivityCallbacksProvider: Provider<APMUiTraceActivityCallbacks?>,
    private val configurationProvider: APMConfigurationProvider,
    private val executor: Executor,
    private val repo: UiTracesRepo,
    private val internalTrackingDelegate: InstabugInternalTrackingDelegate,
    private val deviceStateProvider: APMDeviceStateProvider,
    private val settingsManager: SettingsManager,
    private val logger: Logger,
    private val contextProvider: Provider<Context>
) : UiTracesManager {

    /**
     * A non-null value means the handler is registered, so a repeated register call does nothing;
     * unregistering resets it to null, so re-enabling builds a fresh handler from its provider.
     */
    private var nativeAutomaticUiTraceHandler: APMUiTraceActivityCallbacks? = null
    private var cpAutomaticUiTraceHandler: CPAutomaticUiTracesHandlerImpl? = null

    /**
     * Asynchronously start ui traces if enabled.
     */
    override fun start() {
        // Returns at once; exceptions are caught inside startSynchronous, so none reach the
        // executor.
        executor.execute { startSynchronous() }
    }

    /**
     * Synchronous start for UI traces.
     */
    override fun startSynchronous() {
        // One runCatching covers both steps, so an exception while attaching custom traces also
        // skips starting automatic traces.
        runCatching {
            if (canCaptureCustomUiTraces) {
                // A null handler from the provider means custom traces are simply not registered.
                customUiTracesHandlerActivityCallbacksProvider.invoke()
                    ?.let { handler -> start(handler) }
            }
            if (configurationProvider.isUiTraceEnabled) {
                startAutomaticUiTraces()
            }
        }.onFailure {
            logger.reportAndLogError("Error while initializing Ui traces feature", it)
        }
    }

    /**
     * Calls when a screen is opened with the given screen name.
     */
    override fun onScreenChanged(screenName: String?, timeMicro: Long, timeStampMicro: Long) {
        // Does nothing unless the cross-platform handler is registered, for example on the native
        // platform or while UI traces are disabled.
        cpAutomaticUiTraceHandler?.onScreenChanged(screenName, timeMicro, timeStampMicro)
    }

    /**
     * Calls when a screen is opened with the given screen name synchronously.
     */
    override fun onScreenChangedSync(screenName: String?, timeMicro: Long, timeStampMicro: Long) {
        cpAutomaticUiTraceHandler?.onScreenChangedSync(screenName, timeMicro, timeStampMicro)
    }

    override fun endAll() {
        // Read on the calling thread before dispatch, so the end time reflects when endAll was
        // called rather than when the executor runs the task.
        val endTimeInMicros = endTimeInMicros
        executor.execute {
            runCatching {
                // With no current activity, no traces are ended.
                internalTrackingDelegate.getCurrentActivity()?.let { activity ->
                    val params = activity.getUiTraceEndParams(deviceStateProvider, endTimeInMicros)
                    repo.endAll(params)
                }
            }.onFailure {
                logger.reportAndLogError(
                    "An error occurred while ending all UiTraces", it
                )
            }
        }
    }

    override fun onStateChanged() {
        executor.execute {
            runCatching {
                // Automatic handling runs first, and an exception there skips the custom-trace
                // update.
                onAutomaticUiTracesStateChanged()
                onCustomUiTraceStateChanged()
            }.onFailure {
                logger.reportAndLogError(
                    "Error while handling UiTrace feature state changed",
                    it
                )
            }
        }
    }

    /**
     * Re-evaluated on every state change, so the custom handler follows the current platform and
     * UI hangs flag.
     */
    private fun onCustomUiTraceStateChanged() =
        customUiTracesHandlerActivityCallbacksProvider.invoke()?.let { handler ->
            if (canCaptureCustomUiTraces) {
                start(handler)
            } else {
                stop(handler)
            }
        }

    private fun onAutomaticUiTracesStateChanged() =
        if (configurationProvider.isUiTraceEnabled) {
            startAutomaticUiTraces()
            // Runs only on the enabled path and drops stored UI hangs when automatic UI hangs are
            // off.
            clearUiHangsIfNotEnabled()
        } else {
            stopAutomaticUiTraces()
        }


    /**
     * Checks if auto ui hang feature is enabled to clear existing ui hangs if not.
     */
    private fun clearUiHangsIfNotEnabled() {
        if (!configurationProvider.isAutoUiHangsEnabled)
            repo.clearUiHangs()
    }

    private fun startAutomaticUiTraces() {
        if (isNativeApp) {
            registerNativeAutomaticUiTraceHandler()
        } else {
            registerCPAutomaticUiTraceHandler()
        }
    }

    /**
     * Unregisters the automatic Ui Traces if enabled, then clear all Ui traces.
     */
    private fun stopAutomaticUiTraces() {
        unregisterNativeAutomaticUiTraceHandler()
        unregisterCPAutomaticUiTraceHandler()
        // Clears all stored traces even if no handler was registered.
        repo.clearAll()
    }

    /**
     * Registers the Cross-Platform automatic Ui Traces handler
     */
    private fun registerCPAutomaticUiTraceHandler() {
        // Skipping when already set prevents adding the same handler to the composite twice.
        if (cpAutomaticUiTraceHandler == null) {
            val activityCallbacks = cpAutomaticUiTraceHandlerProvider.invoke()
            start(activityCallbacks)
            // Cached only after start succeeds, so if start throws the field stays null and a
            // later call retries.
            cpAutomaticUiTraceHandler = activityCallbacks
        }
    }

    /**
     * Registers the Native automatic Ui Traces handler
     */
    private fun registerNativeAutomaticUiTraceHandler() {
        if (nativeAutomaticUiTraceHandler == null) {
            // start returns the same handler, so it is cached only after registration completes.
            nativeAutomaticUiTraceHandler =
                start(nativeAutomaticUiTraceHandlerProvider.invoke())
        }
    }

    /**
     * Unregisters the Cross-Platform automatic Ui Traces handler if originally registered
     */
    private fun unregisterCPAutomaticUiTraceHandler() {
        cpAutomaticUiTraceHandler?.let { stop(it) }
        // Reset even when nothing was registered, leaving the manager in the unregistered state.
        cpAutomaticUiTraceHandler = null
    }

    /**
     * Unregisters the native automatic Ui Traces handler if originally registered
     */
    private fun unregisterNativeAutomaticUiTraceHandler() {
        nativeAutomaticUiTraceHandler?.let { stop(it) }
        nativeAutomaticUiTraceHandler = null
    }

    // Platform value 2 denotes a native Android app
    private val isNativeApp: Boolean
        get() = settingsManager.getEarlyCurrentPlatform(contextProvider.invoke()) == 2

    /**
     * apply returns the handler itself, which lets callers cache the result; session observation
     * starts before the handler joins the composite.
     */
    private fun start(activityCallback: APMUiTraceActivityCallbacks) =
        activityCallback.apply {
            observeAPMSessions()
            compositeApmUiTraceActivityCallbacks.add(this)
        }

    /**
     * Reverses start: observation stops before the handler leaves the composite.
     */
    private fun stop(activityCallback: APMUiTraceActivityCallbacks) =
        activityCallback.apply {
            stopObservingAPMSessions()
            compositeApmUiTraceActivityCallbacks.remove(this)
        }

    /**
     * Recomputed on every read from current settings and configuration, with no caching.
     */
    private val canCaptureCustomUiTraces
        get() = isNativeApp && configurationProvider.isUiHangsFeatureEnabled

    /**
     * @return current ending exact time in microseconds
     */
    private val endTimeInMicros: Long
        get() {
            val eventTime = EventTimeMetricCapture()
            // The native platform takes microTime and cross-platform takes timeStampMicro,
            // mirroring the timeMicro and timeStampMicro pair that onScreenChanged receives.
            return if (isNativeApp) {
                eventTime.getMicroTime()
            } else {
                /*Get timeStampMicro*/
                eventTime.getTimeStampMicro()
            }
        }
}
