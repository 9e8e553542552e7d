/*
 * Records when each stage of an OkHttp call happens, in a 16-slot array kept per Call, and turns
 * those times into start and end times and a latency-spans string on the call's network log. Each
 * public callback only queues its work on networkLogExecutor and reports any Throwable as a
 * non-fatal, so errors never reach the caller. callStart must come first: it opens the repository
 * log and creates the array, and only when network spans are enabled. Stage callbacks for a call
 * with no array are dropped. Slot writes and the final collection lock on the Call object, and
 * end(call) finishes the log and drops the array.
 */
package com.instabug.library.apm_okhttp_event_listener

import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.networking.ApmNetworkInterceptorHelper
import com.instabug.library.apm_network_log_repository.APMNetworkLogRepository
import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLog
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.map.Mapper
import java.util.WeakHashMap
import okhttp3.Call

/**
 * networkLogExecutor decides where every callback's work runs, and the mapper converts the
 * finished slot array into the string stored on the log.
 */
internal class NetworkLatencyEventCaptorImpl(
    private val networkLogExecutor: (Runnable) -> Unit,
    private val networkLatencySpansMapper: Mapper<Array<EventTimeMetricCapture?>, String>,
    private val networkLogRepository: APMNetworkLogRepository,
) : NetworkLatencyEventCaptor {

    // One slot per latency event of a call: slot 0 holds the request start, slot 15 the failure.
    private val eventTimesMap = WeakHashMap<Call, Array<EventTimeMetricCapture?>>()

    /**
     * Overwrites the slot for this stage. If the slot was already filled, the stage is repeating,
     * so it and every later slot are cleared first. Example: slots 1–14 are filled and dnsStart
     * arrives again for slot 1, so slots 1–15 are cleared and slot 1 is rewritten. Slot 0 is never
     * cleared here because no caller passes event 0.
     */
    private fun captureEventTimeMetric(
        call: Call,
        event: Int,
        eventTimeMetric: EventTimeMetricCapture,
    ) = synchronized(call) {
        // A null array means callStart did not create one (spans disabled) or end() already
        // removed it, and the timing is then silently dropped.
        getEventTimesArray(call)?.also { eventTimesArray ->
            clearRedirectDataIfPossible(eventTimesArray, event, call)
            eventTimesArray[event] = eventTimeMetric
        }
    }

    /**
     * Collects capture data iff the data is not being set already.
     */
    private fun captureNonOverrideEventTimeMetric(
        call: Call,
        event: Int,
        eventTimeMetric: EventTimeMetricCapture,
    ) = synchronized(call) {
        // Slot 0 ends up holding whichever of dnsStart, connectStart, requestHeadersStart or
        // requestBodyStart arrived first, because later ones find it set.
        getEventTimesArray(call)?.also {
            if (it[event] == null) {
                it[event] = eventTimeMetric
            }
        }
    }

    /**
     * Fills slot 15 only when onStageFailed has not already put a failure time there.
     */
    private fun captureRequestFailedIfPossible(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = captureNonOverrideEventTimeMetric(
        call,
        15,
        eventTimeMetric
    )

    /**
     * Seeds slot 0 from a stage-start callback, so the request start is set even if some of the
     * earlier stages never fire.
     */
    private fun captureRequestStartedIfPossible(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = captureNonOverrideEventTimeMetric(
        call,
        0,
        eventTimeMetric,
    )

    /**
     * Clear slots corresponding a redirect if there is any.
     */
    private fun clearRedirectDataIfPossible(
        eventTimesArray: Array<EventTimeMetricCapture?>,
        event: Int,
        call: Call,
    ) = synchronized(call) {
        // Clearing runs up to lastIndex, so a failure time in slot 15 is also erased when an
        // earlier stage repeats.
        if (eventTimesArray[event] != null) {
            for (i in event..eventTimesArray.lastIndex) {
                eventTimesArray[i] = null
            }
        }
    }

    /**
     * Runs inside end() while the array is still in the map and the repository log is still open.
     */
    private fun collectCapturedData(
        networkLog: OkHttpAPMNetworkLog,
        call: Call,
        eventTimesArray: Array<EventTimeMetricCapture?>,
    ) = synchronized(call) {
        networkLog.apply {
            // With no slot 0, startTime and startTimeNanos fall back to 0.
            startTime = eventTimesArray[0]?.getTimeStampMicro() ?: 0
            startTimeNanos = eventTimesArray[0]?.getNanoTime() ?: 0
            // The end time is the latest nano time across all slots, with empty slots counted as
            // 0. Example: slots with 100, 250 and the rest null give 250. All slots empty gives 0.
            endTimeNanos = eventTimesArray
                .maxOfOrNull { it?.getNanoTime() ?: 0 }
                ?: 0
            // The mapper receives the whole array, including empty slots, so slot positions keep
            // their stage meaning.
            latencySpansJsonString = networkLatencySpansMapper.map(eventTimesArray)
        }
    }

    /**
     * Size 16 matches the highest index used, 15, the failure slot.
     */
    private fun createEventTimesArray(call: Call) {
        val eventTimesArray = arrayOfNulls<EventTimeMetricCapture>(16)

        for (i in 0 until 16) {
            eventTimesArray[i] = null
        }

        // A second callStart for the same Call replaces the array and loses any times captured so
        // far.
        eventTimesMap[call] = eventTimesArray
    }

    /**
     * Does nothing for a call with no array, so a second end, or an end after a start with spans
     * disabled, has no effect.
     */
    private fun end(call: Call) = synchronized(call) {
        eventTimesMap[call]?.also {
            // The flag is checked again here, so if spans were turned off mid-call, no times are
            // copied, but the log is still ended.
            if (ApmNetworkInterceptorHelper.isNetworkSpansEnabled) {
                networkLogRepository.get(call)?.let { networkLog ->
                    collectCapturedData(networkLog, call, it)
                }
            }

            // Collection reads the log from the repository before the repository is asked to end
            // it.
            networkLogRepository.end(call)

            // Removing the entry makes any stage callbacks that arrive later for this call no-ops.
            eventTimesMap.remove(call)
        }
    }

    /**
     * The map is weak on its Call keys, so an array for a call that never ends goes away once
     * nothing else references the Call.
     */
    private fun getEventTimesArray(call: Call): Array<EventTimeMetricCapture?>? {
        return eventTimesMap[call]
    }

    /**
     * Ends the call without recording a failure time.
     */
    override fun callEnd(call: Call) = networkLogExecutor {
        try {
            end(call)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Records the failure time unless a stage failure already set it, then ends the call in the
     * same queued task, so the two cannot be split by other queued work for this captor.
     */
    override fun callFailed(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureRequestFailedIfPossible(call, eventTimeMetric)
            end(call)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Only this callback creates state. While spans are disabled, no array exists and every later
     * callback for the call is ignored.
     */
    override fun callStart(call: Call) = networkLogExecutor {
        try {
            if (ApmNetworkInterceptorHelper.isNetworkSpansEnabled) {
                networkLogRepository.start(call)
                createEventTimesArray(call)
            }
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Connect end goes in slot 6, closing the connect span that began at slot 3.
     */
    override fun connectEnd(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(call, 6, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Seeds slot 0 first, then slot 3. On a repeated connect, slots 3–15 are cleared while slot 0
     * is kept.
     */
    override fun connectStart(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureRequestStartedIfPossible(call, eventTimeMetric)
            captureEventTimeMetric(call, 3, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Slot 2 closes the DNS span opened at slot 1.
     */
    override fun dnsEnd(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(call, 2, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * DNS start is the earliest stage that seeds slot 0, and it records itself in slot 1.
     */
    override fun dnsStart(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureRequestStartedIfPossible(call, eventTimeMetric)
            captureEventTimeMetric(call, 1, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Unlike callFailed, this always overwrites slot 15, so the latest stage failure wins over an
     * earlier one.
     */
    override fun onStageFailed(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(call, 15, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Slot 10 closes the request-body span begun at slot 9.
     */
    override fun requestBodyEnd(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(call, 10, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Also a candidate for the request start in slot 0, after which it fills slot 9.
     */
    override fun requestBodyStart(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureRequestStartedIfPossible(call, eventTimeMetric)
            captureEventTimeMetric(call, 9, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Slot 8 ends the request-headers span from slot 7.
     */
    override fun requestHeadersEnd(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(call, 8, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Seeds slot 0 when no earlier stage did, then fills slot 7.
     */
    override fun requestHeadersStart(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureRequestStartedIfPossible(call, eventTimeMetric)
            captureEventTimeMetric(
                call,
                7,
                eventTimeMetric
            )
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Slot 14 is the last stage slot before the failure slot.
     */
    override fun responseBodyEnd(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(call, 14, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Slot 13 marks the start of the response body.
     */
    override fun responseBodyStart(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(call, 13, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Slot 12 ends the response-headers span opened at slot 11.
     */
    override fun responseHeadersEnd(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(
                call,
                12,
                eventTimeMetric
            )
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Slot 11 records when response headers begin to arrive.
     */
    override fun responseHeadersStart(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(
                call,
                11,
                eventTimeMetric
            )
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Slot 5 closes the secure-connect span from slot 4, sitting between connect start (3) and
     * connect end (6).
     */
    override fun secureConnectEnd(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(
                call,
                5,
                eventTimeMetric
            )
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }

    /**
     * Slot 4 records the start of the secure handshake.
     */
    override fun secureConnectStart(
        call: Call,
        eventTimeMetric: EventTimeMetricCapture,
    ) = networkLogExecutor {
        try {
            captureEventTimeMetric(call, 4, eventTimeMetric)
        } catch (e: Throwable) {
            IBGDiagnostics.reportNonFatal(e, "Error occurred while capturing network latency spans: ${e.message}")
        }
    }
}
