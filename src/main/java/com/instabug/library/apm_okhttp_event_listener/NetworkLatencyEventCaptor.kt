/*
 * Declares the hooks a latency collector receives for each stage of an OkHttp call: start, DNS,
 * connecting, TLS, request headers and body, response headers and body, then end or failure.
 * callStart and callEnd receive only the call. Every other hook, including both failure hooks,
 * also receives a time capture taken for that event.
 */
package com.instabug.library.apm_okhttp_event_listener

import com.instabug.apm.model.EventTimeMetricCapture
import okhttp3.Call

internal interface NetworkLatencyEventCaptor {
    fun callStart(call: Call)

    fun dnsStart(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun dnsEnd(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun connectStart(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun secureConnectStart(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun secureConnectEnd(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun connectEnd(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun requestHeadersStart(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun requestHeadersEnd(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun requestBodyStart(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun requestBodyEnd(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun responseHeadersStart(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun responseHeadersEnd(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun responseBodyStart(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun responseBodyEnd(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun callEnd(call: Call)

    fun callFailed(call: Call, timeMetricCapture: EventTimeMetricCapture)

    fun onStageFailed(call: Call, timeMetricCapture: EventTimeMetricCapture)
}
