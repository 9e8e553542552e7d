/*
 * Tracks one pending screen-loading measurement per UI trace and persists it through the cache
 * handler. reportScreenLoading queues work on the executor that first flushes any pending model
 * and then starts a new one. endScreenLoading, which runs on the calling thread, may then set the
 * final duration and a stage breakdown. cacheCurrentTrace, onActivityPaused and cacheSynchronous
 * flush the model to the cache and clear it. The model and its trace id are mutable fields shared
 * by all these paths. The queued entry points act only when the configuration reports the feature
 * fully enabled, and they log failures instead of throwing them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.instabug.apm.screenloading.handler

import android.app.Activity
import com.instabug.apm.cache.handler.uitrace.UiLoadingMetricCacheHandler
import com.instabug.apm.cache.model.UiLoadingModel
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.uitrace.activitycallbacks.APMUiTraceActivityCallbacks
import com.instabug.apm.util.reportAndLogError
import java.util.concurrent.Executor

/**
 * Being registered as activity callbacks lets an activity pause flush the pending measurement.
 */
internal class CPScreenLoadingHandlerImpl(
    private val configurationProvider: APMConfigurationProvider,
    private val cacheHandler: UiLoadingMetricCacheHandler,
    private val executor: Executor,
    private val logger: Logger
) : APMUiTraceActivityCallbacks {

    /**
     * The current screenLoading
     * updated in [CPScreenLoadingHandlerImpl.reportScreenLoading]
     * read and persisted and removed from cache when
     * [CPScreenLoadingHandlerImpl.cacheCurrentTrace] is called.
     **/
    private var currentScreenLoadingModel: UiLoadingModel? = null

    /**
     * trace id of the currentScreenLoadingModel report.
     * updated in [CPScreenLoadingHandlerImpl.reportScreenLoading]
     * read and persisted and removed from cache when
     * [CPScreenLoadingHandlerImpl.cacheCurrentTrace] is called.
     **/
    private var currentUiTraceId: Long? = null

    /**
     * caches the current trace (screenLoading) if exists and resets current
     * [currentScreenLoadingModel] and [currentUiTraceId]
     *
     * can be called from [CPScreenLoadingHandlerImpl.cacheCurrentTrace],
     * [CPScreenLoadingHandlerImpl.onActivityPaused] and [CPScreenLoadingHandlerImpl.cacheSynchronous]
     **/
    internal fun cacheUiLoadingModel() {
        // Copying the fields to locals lets the null checks smart-cast the mutable properties; a
        // model whose trace id is null is dropped without being inserted.
        val screenLoading = currentScreenLoadingModel
        if (screenLoading != null) {
            val uiTraceId = currentUiTraceId
            if (uiTraceId != null) {
                cacheHandler.insert(screenLoading, uiTraceId)
            }
        }

        // Both fields are cleared whether or not an insert happened, so a model that was flushed
        // is not inserted again by a later flush.
        currentUiTraceId = null
        currentScreenLoadingModel = null
    }

    private fun createUiLoadingModel(
        startTimeStampMicro: Long,
        durationInMicro: Long,
        uiTraceId: Long
    ) {
        // At this point durationInMicro holds only the first-stage duration;
        // handleEndScreenLoading may overwrite it later with the full span.
        currentScreenLoadingModel = UiLoadingModel().apply {
            this.startTimeStampMicro = startTimeStampMicro
            this.durationInMicro = durationInMicro
        }
        currentUiTraceId = uiTraceId
    }

    /**
     * will add the stages captured for this valid screen load.
     **/
    private fun handleEarlyScreenLoading(currentScreenLoading: UiLoadingModel) {
        // With no usable end time, the duration is left as reported and the single stage is
        // recorded as zero, replacing any stages set earlier.
        currentScreenLoading.stages = mapOf(
            "esl_mus" to 0L
        )
    }

    /**
     * will add the stages captured for this complete screen loading.
     **/
    private fun handleEndScreenLoading(
        currentScreenLoading: UiLoadingModel,
        endTimeStampMicro: Long
    ) {
        // Example: start 1000, duration 200, end 1500 gives firstStageEnd 1200, a new duration of
        // 500, esl_mus_st 1200 (an absolute timestamp) and esl_mus 300.
        val firstStageEnd = currentScreenLoading.let { it.startTimeStampMicro + it.durationInMicro }
        currentScreenLoading.durationInMicro =
            endTimeStampMicro - currentScreenLoading.startTimeStampMicro
        currentScreenLoading.stages = mapOf(
            "esl_mus_st" to firstStageEnd,
            "esl_mus" to (endTimeStampMicro - firstStageEnd)
        )
    }

    /**
     * caches any pending screenLoading and starts a new one with the given duration and start time.
     **/
    internal fun handleScreenLoading(
        startTimeStampMicro: Long,
        durationInMicro: Long,
        uiTraceId: Long
    ) {
        // check if there's a screenLoading created before and not cached, Cache the screenLoading
        cacheUiLoadingModel()
        // create new screenLoading with new attrs
        createUiLoadingModel(startTimeStampMicro, durationInMicro, uiTraceId)
    }

    fun cacheCurrentTrace() {
        // Because the work is queued on the executor, the flush runs after any reportScreenLoading
        // tasks that were queued before it.
        executor.execute {
            runCatching {
                // When the feature is disabled, the pending model is kept rather than discarded.
                if (configurationProvider.isAutoUiLoadingMetricsFullyEnabled()) {
                    cacheUiLoadingModel()
                } else {
                    logger.logSDKProtected(
                        "CPScreenLoadingHandler.cacheCurrentTrace was not called because feature is disabled"
                    )
                }
            }.onFailure {
                logger.reportAndLogError(
                    "Failed to cache current screenLoading trace",
                    it
                )
            }
        }
    }

    /**
     * This runs on the caller's thread with no feature check and no runCatching, so an exception
     * from insert reaches the caller.
     */
    fun cacheSynchronous() {
        cacheUiLoadingModel()
    }

    fun reportScreenLoading(startTimeStampMicro: Long, durationMicro: Long, uiTraceId: Long) {
        executor.execute {
            runCatching {
                if (configurationProvider.isAutoUiLoadingMetricsFullyEnabled()) {
                    handleScreenLoading(startTimeStampMicro, durationMicro, uiTraceId)
                } else {
                    logger.logSDKProtected(
                        "CPScreenLoadingHandler.reportScreenLoading was not called because feature is disabled"
                    )
                }
            }.onFailure {
                logger.reportAndLogError(
                    "error while reporting ScreenLoading",
                    it
                )
            }
        }
    }

    /**
     * Since this is not queued, it sees a model only once the executor has already run the
     * matching reportScreenLoading task; if no model is pending, the call does nothing.
     */
    fun endScreenLoading(endTimeStampMicro: Long, uiTraceId: Long) {
        runCatching {
            currentScreenLoadingModel?.let { currentScreenLoading ->
                val currentTraceId = currentUiTraceId
                // An end reported for a different trace, or when no trace id is held, leaves the
                // pending model unchanged.
                if (currentTraceId == null || uiTraceId != currentTraceId) {
                    logger.logSDKProtected(
                        "endScreenLoading not reported because of invalid uiTraceId"
                    )
                    return@let
                }

                when {
                    // A zero or negative end timestamp is treated as an early end, with no
                    // duration change.
                    endTimeStampMicro <= 0 -> handleEarlyScreenLoading(currentScreenLoading)
                    else -> handleEndScreenLoading(currentScreenLoading, endTimeStampMicro)
                }
            }
        }.onFailure {
            logger.reportAndLogError(
                "error while reporting endScreenLoading",
                it
            )
        }
    }

    /**
     * The timeMetric argument is not read; pausing only queues a feature-gated flush of the
     * pending measurement.
     */
    override fun onActivityPaused(activity: Activity, timeMetric: EventTimeMetricCapture) {
        executor.execute {
            runCatching {
                if (configurationProvider.isAutoUiLoadingMetricsFullyEnabled()) {
                    cacheUiLoadingModel()
                } else {
                    logger.logSDKProtected(
                        "CPScreenLoadingHandler.onActivityPaused was not called because feature is disabled"
                    )
                }
            }.onFailure {
                logger.reportAndLogError(
                    "error while reporting ScreenLoading",
                    it
                )
            }
        }
    }

}
