/*
 * Manages the screen-loading capture feature, choosing between a native handler backed by a repo
 * and a CP handler based on the early platform value read from settings. Starting creates the
 * chosen handler once and registers it with the composite activity callbacks; stopping unregisters
 * both handlers, clears the repo and empties the metric cache. End and report calls go to
 * whichever handler currently exists, so calls made before start, or after stop, do nothing. Most
 * state changes run as executor tasks, but startSynchronous, reportScreenLoadingCP and
 * cacheCurrentScreenLoadingCP run on the caller's thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.instabug.apm.screenloading.manager

import android.app.Activity
import android.content.Context
import com.instabug.apm.cache.handler.uitrace.UiLoadingMetricCacheHandler
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.di.Provider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.sanitization.Validator
import com.instabug.apm.screenloading.handler.CPScreenLoadingHandlerImpl
import com.instabug.apm.screenloading.handler.NativeScreenLoadingHandlerImpl
import com.instabug.apm.screenloading.repo.NativeScreenLoadingRepo
import com.instabug.apm.uitrace.activitycallbacks.CompositeApmUiTraceActivityCallbacks
import com.instabug.apm.util.reportAndLogError
import com.instabug.library.factory.Factory
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.settings.SettingsManager
import java.util.concurrent.Executor

internal class ScreenLoadingManagerImpl(
    private val configurationProvider: APMConfigurationProvider,
    private val executor: Executor,
    private val settingsManager: SettingsManager,
    private val nativeScreenLoadingHandlerFactoryProvider: Provider<ParameterizedFactory<NativeScreenLoadingHandlerImpl, NativeScreenLoadingRepo>>,
    private val cpScreenLoadingHandlerProvider: Provider<CPScreenLoadingHandlerImpl>,
    private val compositeApmUiTraceActivityCallbacks: CompositeApmUiTraceActivityCallbacks,
    private val nativeScreenLoadingRepoFactory: Factory<NativeScreenLoadingRepo>,
    private val cacheHandler: UiLoadingMetricCacheHandler,
    private val logger: Logger,
    private val contextProvider: Provider<Context>,
    private val endScreenLoadingValidatorProvider: Provider<Validator<Unit>>
) : ScreenLoadingManager {

    /**
     * A null value means that mode is not running; stop resets these fields so the next start
     * builds fresh objects.
     */
    private var cpScreenLoadingHandler: CPScreenLoadingHandlerImpl? = null

    private var nativeScreenLoadingHandler: NativeScreenLoadingHandlerImpl? = null

    private var nativeScreenLoadingRepo: NativeScreenLoadingRepo? = null

    /**
     * Only the first call creates a handler, so repeated starts never add a second instance to the
     * composite callbacks.
     */
    private fun createAndRegisterNativeScreenLoadingHandlerIfPossible(repo: NativeScreenLoadingRepo) {
        if (nativeScreenLoadingHandler == null) {
            nativeScreenLoadingHandlerFactoryProvider.invoke().create(repo).apply {
                compositeApmUiTraceActivityCallbacks.add(this)
                nativeScreenLoadingHandler = this
            }
        }
    }

    // Validate if the Platform the user SDK is running on is native
    // (platform type 2).
    private fun isNativeApp(): Boolean =
        (settingsManager.getEarlyCurrentPlatform(contextProvider.invoke())) == 2

    /**
     * A validator is fetched from the provider on every call and checked with Unit as input.
     */
    private fun isValidToUseEndAPI(): Boolean =
        endScreenLoadingValidatorProvider.invoke().isValid(Unit)


    override fun cacheCurrentScreenLoadingCP() {
        cpScreenLoadingHandler?.cacheCurrentTrace()
    }

    override fun <T : Activity> endScreenLoading(
        activity: Class<T>?,
        eventTime: EventTimeMetricCapture?
    ) {
        // The validity and null checks run inside the task on the executor thread; a null activity
        // or event time drops the call without an error.
        executor.execute {
            if (isValidToUseEndAPI() && activity != null && eventTime != null) {
                nativeScreenLoadingHandler?.endScreenLoading(activity, eventTime)
            }
        }
    }

    override fun endScreenLoadingCP(
        endTimeInMicro: Long?,
        durationInMicro: Long?
    ) {
        executor.execute {
            // Both values must be non-null, and a missing CP handler (native mode or stopped)
            // makes this a no-op.
            if (isValidToUseEndAPI() && endTimeInMicro != null && durationInMicro != null)
                cpScreenLoadingHandler?.endScreenLoading(endTimeInMicro, durationInMicro)
        }
    }

    override fun onStateChanged() {
        executor.execute {
            // An enabled flag starts capturing for the current platform, while a disabled flag
            // stops both modes and clears the cache.
            when (configurationProvider.isAutoUiLoadingMetricsFullyEnabled) {
                true -> startSynchronous()
                false -> stopSynchronous()
            }
        }
    }

    /**
     * Unlike the end methods, this is not posted to the executor; all three values must be
     * non-null before the CP handler is called.
     */
    override fun reportScreenLoadingCP(startTimeInMicro: Long?, duration: Long?, timeOfOOM: Long?) {
        if (startTimeInMicro != null && duration != null && timeOfOOM != null) {
            cpScreenLoadingHandler?.reportScreenLoading(startTimeInMicro, duration, timeOfOOM)
        }
    }

    override fun start() {
        executor.execute {
            // A disabled flag does nothing here; stopping only happens through onStateChanged.
            if (configurationProvider.isAutoUiLoadingMetricsFullyEnabled) {
                startSynchronous()
            }
        }
    }

    override fun startSynchronous() {
        // Errors are logged and reported rather than thrown. If handler creation fails after the
        // repo was made, the repo stays set and the next start reuses it.
        runCatching {
            if (isNativeApp()) {
                startNativeScreenLoadingCapturing()
            } else {
                startCpScreenLoadingCapturing()
            }
        }.onFailure {
            logger.reportAndLogError("Error while starting ScreenLoading feature", it)
        }
    }

    private fun startCpScreenLoadingCapturing() {
        if (cpScreenLoadingHandler == null) {
            cpScreenLoadingHandlerProvider.invoke().apply {
                compositeApmUiTraceActivityCallbacks.add(this)
                cpScreenLoadingHandler = this
            }
        }
    }

    /**
     * The repo is created once and kept; later starts only try to add a handler for it.
     */
    private fun startNativeScreenLoadingCapturing() {
        if (nativeScreenLoadingRepo == null) {
            nativeScreenLoadingRepo = nativeScreenLoadingRepoFactory.create()
        }
        nativeScreenLoadingRepo?.let { repo -> createAndRegisterNativeScreenLoadingHandlerIfPossible(repo) }
    }

    private fun stopCpScreenLoading() {
        cpScreenLoadingHandler?.let {
            compositeApmUiTraceActivityCallbacks.remove(it)
        }
        cpScreenLoadingHandler = null
    }

    /**
     * The handler is unregistered before the repo is cleared. Both fields are then nulled, so the
     * next start makes a new repo and handler.
     */
    private fun stopNativeScreenLoadingCapturing() {
        nativeScreenLoadingHandler?.let {
            compositeApmUiTraceActivityCallbacks.remove(it)
        }
        nativeScreenLoadingRepo?.clearAll()
        nativeScreenLoadingHandler = null
        nativeScreenLoadingRepo = null
    }

    /**
     * Both modes are stopped whatever the platform, then every cached loading metric is removed.
     */
    private fun stopSynchronous() {
        runCatching {
            stopNativeScreenLoadingCapturing()
            stopCpScreenLoading()
            cacheHandler.removeAll()
        }.onFailure {
            logger.reportAndLogError("Error while stopping screenLoading feature", it)
        }
    }

    override fun endAll() {
        executor.execute {
            // Native traces are ended through the repo and CP traces are cached; a failure in the
            // first skips the second.
            runCatching {
                nativeScreenLoadingRepo?.endAll()
                cpScreenLoadingHandler?.cacheSynchronous()
            }.onFailure {
                logger.reportAndLogError("An error occurred while caching screenLoading traces", it)
            }
        }
    }
}
