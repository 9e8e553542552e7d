/*
 * Tracks live UI traces in memory, keyed by runtime trace id, and keeps them in step with
 * persistent storage. Wrappers come from a factory obtained through a provider. `start` reuses or
 * creates a wrapper, starts it through the wrapper handler and then asks the optional
 * `UiTraceHandler` to save its cache model. `end` and `endAll` finish wrappers in memory, pass
 * their cache models to the same handler and drop them from the map. Most operations catch
 * failures and report them as non-fatal errors rather than throwing.
 */
package com.instabug.apm.uitrace.repo

import com.instabug.apm.cache.model.UiTraceCacheModel
import com.instabug.apm.di.Provider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.uitrace.UiTraceWrapper
import com.instabug.apm.uitrace.handler.UiTraceHandler
import com.instabug.apm.uitrace.handler.UiTraceWrapperHandler
import com.instabug.apm.uitrace.model.UiTraceEndParams
import com.instabug.apm.uitrace.model.UiTraceInitParams
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.util.collections.LimitedLinkedHashmap

internal class UiTracesRepoImpl(
    private val handlerProvider: Provider<UiTraceHandler?>,
    private val uiTraceWrapperFactoryProvider: Provider<ParameterizedFactory<UiTraceWrapper, Long>?>,
    private val logger: Logger,
    private val uiTraceWrapperHandler: UiTraceWrapperHandler
) : UiTracesRepo {

    // Created lazily on first access.
    private val uiTracesMap: LimitedLinkedHashmap<String, UiTraceWrapper> by lazy {
        createUiTracesMap()
    }

    // Keeps the traces of the last five screens at most.
    private fun createUiTracesMap() = LimitedLinkedHashmap<String, UiTraceWrapper>(5)

    /**
     * The wrapper is ended in memory before its cache model reaches the persistence handler, so
     * the handler sees the end params already applied; when the provider yields no handler, only
     * the in-memory end happens.
     */
    private fun endSingleTrace(
        uiTraceWrapper: UiTraceWrapper,
        uiTraceEndModel: UiTraceEndParams
    ) {
        uiTraceWrapperHandler.end(uiTraceWrapper, uiTraceEndModel)
        handlerProvider()?.end(uiTraceWrapper.cacheModel)
    }

    /**
     * A throwable with no message is logged with an empty string and still reported as a non-fatal
     * diagnostic.
     */
    private fun reportAndLogError(it: Throwable) {
        logger.logSDKError(it.message ?: "", it)
        IBGDiagnostics.reportNonFatal(it, it.message)
    }

    /**
     * Each wrapper is cleaned before the map is emptied, since clearing first would lose the
     * references; persisted traces are then removed if a handler is available.
     */
    override fun clearAll() {
        uiTracesMap.values.forEach { uiTraceWrapperHandler.clean(it) }
        uiTracesMap.clear()
        handlerProvider()?.removeAll()
    }

    /**
     * Each hangs handler is stopped before its model is cleared; the traces themselves stay in the
     * map, and only persisted hangs are removed.
     */
    override fun clearUiHangs() {
        uiTracesMap.values
            .asSequence()
            .map { it.uiHangsHandler }
            .forEach {
                it.stop()
                it.clearUiHangModel()
            }
        handlerProvider()?.removeUiHangs()
    }

    /**
     * If the factory provider yields null, nothing is stored and null is returned; an existing
     * entry under the same id is replaced. For example, `create("", 10)` returns null without
     * calling the provider.
     */
    override fun create(runtimeTraceId: String, beginTimestamp: Long): UiTraceWrapper? {
        // A blank id never gets a trace
        return uiTraceWrapperFactoryProvider.takeUnless { runtimeTraceId.isBlank() }
            ?.invoke()?.create(beginTimestamp)?.also {
                uiTracesMap[runtimeTraceId] = it
            }
    }

    /**
     * An unknown id is logged and yields null.
     */
    override fun end(runtimeTraceId: String, params: UiTraceEndParams): UiTraceCacheModel? {
        val uiTraceWrapper = uiTracesMap[runtimeTraceId]
        if (uiTraceWrapper == null) {
            logger.logSDKProtected("uiTraceModel is null, can't update")
        }

        return uiTraceWrapper?.runCatching {
            // If ending throws, the removal below is skipped and the entry stays in the map; the
            // failure is reported and null is returned.
            endSingleTrace(uiTraceWrapper, params)
            uiTracesMap.remove(runtimeTraceId)
            cacheModel
        }?.onFailure {
            reportAndLogError(it)
        }?.getOrNull()
    }

    /**
     * If any single end throws, the loop stops and the map is not cleared, so the remaining traces
     * stay live.
     */
    override fun endAll(params: UiTraceEndParams) {
        runCatching {
            uiTracesMap.entries.forEach { entry ->
                endSingleTrace(entry.value, params)
            }
            uiTracesMap.clear()
        }.onFailure {
            reportAndLogError(it)
        }
    }

    /**
     * An existing wrapper is returned as is, so `beginTimestamp` only matters when a new one is
     * created.
     */
    override fun getOrCreateInitialUiTrace(
        runtimeTraceId: String,
        beginTimestamp: Long
    ): UiTraceWrapper? {
        return uiTracesMap[runtimeTraceId] ?: create(runtimeTraceId, beginTimestamp)
    }

    /**
     * Only models without a session id get this one, so traces already tied to a session keep
     * theirs; each updated model is offered for saving.
     */
    override fun setSessionIdAndSaveIfPossible(sessionId: String) {
        runCatching {
            uiTracesMap.values
                .asSequence()
                .map { it.cacheModel }
                .filter { it.sessionId == null }
                .forEach {
                    it.sessionId = sessionId
                    handlerProvider()?.saveIfPossible(it)
                }
        }.onFailure {
            reportAndLogError(it)
        }
    }

    /**
     * `initModel.traceId` serves as the begin timestamp when a new wrapper has to be created; a
     * null result skips start and save.
     */
    override fun start(
        runtimeTraceId: String,
        initModel: UiTraceInitParams
    ) {
        getOrCreateInitialUiTrace(runtimeTraceId, initModel.traceId)
            ?.also {
                uiTraceWrapperHandler.start(it, initModel)
                handlerProvider()?.saveIfPossible(it.cacheModel)
            }
    }
}
