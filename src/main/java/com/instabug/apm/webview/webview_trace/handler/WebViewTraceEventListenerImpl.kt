/*
 * Turns WebView callbacks for one ui trace into trace events and forwards them to a
 * WebViewTraceRepository keyed by traceId. Most callbacks first try to record the view's size and
 * then dispatch a typed event on the calling thread. Loading a URL also attaches a JavaScript
 * interface on the main thread. Web vitals listening is registered at page finish, but only once
 * that attachment has succeeded and the repository asks for vitals. Ending the ui trace is the one
 * step handed to the web view executor.
 */
package com.instabug.apm.webview.webview_trace.handler

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.apm.webview.vital.InstabugWebViewVitalJSInterface
import com.instabug.apm.webview.vital.InstabugWebVitalsEventListener
import com.instabug.apm.webview.webview_trace.model.event.WebViewEvent
import com.instabug.apm.webview.webview_trace.model.event.WebViewLoadDataEvent
import com.instabug.apm.webview.webview_trace.model.event.WebViewLoadDataWithUrlEvent
import com.instabug.apm.webview.webview_trace.model.event.WebViewLoadUrlEvent
import com.instabug.apm.webview.webview_trace.model.event.WebViewOverrideUrlEndEvent
import com.instabug.apm.webview.webview_trace.model.event.WebViewPostUrlEvent
import com.instabug.apm.webview.webview_trace.model.event.WebViewSizeReadyEvent
import com.instabug.apm.webview.webview_trace.util.WebViewSizeEventResolver
import com.instabug.apm.webview.webview_trace.util.WebViewTraceUrlSanitizer
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.factory.ParameterizedFactory

import java.util.concurrent.Executor

/**
 * Every event built here that carries a ui trace id uses the single uiTraceId captured at
 * construction, so one instance serves one ui trace.
 */
internal class WebViewTraceEventListenerImpl(
    private val uiTraceId: Long,
    private val repository: WebViewTraceRepository,
    private val sizeEventResolver: WebViewSizeEventResolver,
    private val javaScriptInterface: InstabugWebViewVitalJSInterface,
    private val vitalsListenerFactory: ParameterizedFactory<InstabugWebVitalsEventListener, Long>,
    private val webViewExecutor: Executor,
    private val mainThreadExecutor: Executor,
    private val urlSanitizer: WebViewTraceUrlSanitizer
) : WebViewTraceEventListener {

    /**
     * Written only inside a main-thread task from attachJavaScriptInterface and read in
     * checkAndRegisterVitalsListener. It stays false until a loadUrl call has attached the
     * interface.
     */
    private var javaScriptInterfaceAttached = false

    private fun attachJavaScriptInterface(view: WebView) {
        mainThreadExecutor.execute {
            javaScriptInterfaceAttached = javaScriptInterface.attach(view)
        }
    }

    private fun handleOnLoadUrl(
        traceId: Long,
        view: WebView,
        url: String?,
        timeCapture: EventTimeMetricCapture
    ) {
        // Only loadUrl events carry the URL, passed through urlSanitizer; the other callbacks
        // ignore their url argument.
        dispatchToRepository(
            traceId,
            WebViewLoadUrlEvent(uiTraceId, urlSanitizer(url), timeCapture)
        )
        handleSizeEvent(view, traceId)
        attachJavaScriptInterface(view)
    }

    /**
     * Requires a non-null view, the repository's consent for this traceId, and a JavaScript
     * interface attached earlier. A new listener is created for each registration from the trace
     * id.
     */
    private fun checkAndRegisterVitalsListener(traceId: Long, view: WebView?) {
        view?.let {
            if (shouldCollectVitals(traceId) && javaScriptInterfaceAttached) {
                registerVitalsListener(view, vitalsListenerFactory.create(traceId))
            }
        }
    }

    /**
     * The only repository call made off the caller's thread: it is queued on webViewExecutor.
     */
    override fun onUiTraceEnded() {
        webViewExecutor.execute {
            repository.onUiTraceEnded(uiTraceId)
        }
    }

    override fun onPageStarted(
        traceId: Long,
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
        timeCapture: EventTimeMetricCapture
    ) {
        // The size is handled before the event, so a pending size event reaches the repository
        // ahead of the page-started event.
        view?.let { handleSizeEvent(it, traceId) }
        dispatchToRepository(
            traceId,
            // page started event type
            WebViewEvent(6, timeCapture)
        )
    }

    override fun onPageFinished(
        traceId: Long,
        view: WebView?,
        url: String?,
        timeCapture: EventTimeMetricCapture
    ) {
        view?.let { handleSizeEvent(it, traceId) }
        // page finished event type
        dispatchToRepository(traceId, WebViewEvent(7, timeCapture))
        // Vitals are considered only after the page-finished event, so a page loaded solely
        // through loadData or postUrl never registers a listener unless an earlier loadUrl
        // attached the interface.
        checkAndRegisterVitalsListener(traceId, view)
    }

    override fun shouldOverrideUrlLoadingStarted(
        traceId: Long,
        view: WebView?,
        request: WebResourceRequest?,
        timeCapture: EventTimeMetricCapture
    ) {
        view?.let { handleSizeEvent(it, traceId) }
        dispatchToRepository(
            traceId,
            WebViewEvent(
                // override url loading started event type
                4,
                timeCapture
            )
        )
    }

    override fun shouldOverrideUrlLoadingEnded(
        traceId: Long,
        view: WebView?,
        request: WebResourceRequest?,
        returnValue: Boolean,
        timeCapture: EventTimeMetricCapture
    ) {
        // If the request is null, the gesture flag is recorded as false rather than skipped.
        val hasGesture = request?.hasGesture() ?: false
        dispatchToRepository(
            traceId,
            WebViewOverrideUrlEndEvent(hasGesture, returnValue, timeCapture)
        )
    }

    override fun onReceivedError(
        traceId: Long,
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
        timeCapture: EventTimeMetricCapture
    ) {
        view?.let { handleSizeEvent(it, traceId) }
        // received error event type
        dispatchToRepository(traceId, WebViewEvent(8, timeCapture))
    }

    override fun onReceivedHttpError(
        traceId: Long,
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
        timeCapture: EventTimeMetricCapture
    ) {
        view?.let { handleSizeEvent(it, traceId) }
        dispatchToRepository(
            traceId,
            // received http error event type
            WebViewEvent(9, timeCapture)
        )
    }

    /**
     * Dispatches one size event per trace, and only while the repository reports the size as
     * unresolved and the view has a non-zero width and height. For example, a 0×1200 view at page
     * start is skipped and retried on the next callback; at 1080×1200 the fullscreen check runs
     * and its boolean is wrapped in a WebViewSizeReadyEvent. Errors are reported as non-fatal and
     * never reach the WebView callback.
     */
    private fun handleSizeEvent(webView: WebView, traceId: Long) {
        runCatching {
            val viewIsMissingSize = repositoryWebViewSizeIsMissing(traceId)
            val view = if (viewIsMissingSize) {
                webView
            } else {
                null
            }
            view
                ?.takeIf { webViewSizeIsReady(it) }
                ?.let { resolveWebViewSize(it) }
                ?.let { mapToEvent(it) }?.let {
                    dispatchToRepository(traceId, it)
                }
        }.onFailure {
            IBGDiagnostics.reportNonFatal(it, "Error while resolving WebViewSize")
        }
    }

    override fun onLoadUrl(
        traceId: Long,
        webView: WebView,
        url: String?,
        timeCapture: EventTimeMetricCapture
    ) {
        handleOnLoadUrl(traceId, webView, url, timeCapture)
    }

    override fun onLoadUrl(
        traceId: Long,
        webView: WebView,
        url: String?,
        headers: Map<String, String>?,
        timeCapture: EventTimeMetricCapture
    ) {
        handleOnLoadUrl(traceId, webView, url, timeCapture)
    }

    /**
     * Unlike loadUrl, loading data neither checks the size nor attaches the JavaScript interface.
     */
    override fun onLoadData(traceId: Long, webView: WebView, timeCapture: EventTimeMetricCapture) {
        dispatchToRepository(traceId, WebViewLoadDataEvent(uiTraceId, timeCapture))
    }

    override fun onLoadDataWithBaseUrl(
        traceId: Long,
        webView: WebView,
        timeCapture: EventTimeMetricCapture
    ) {
        dispatchToRepository(traceId, WebViewLoadDataWithUrlEvent(uiTraceId, timeCapture))
    }

    override fun onPostUrl(
        traceId: Long,
        webView: WebView,
        url: String?,
        postData: ByteArray?,
        timeCapture: EventTimeMetricCapture
    ) {
        // The URL and post data are not recorded, only the ui trace id and the time capture.
        dispatchToRepository(traceId, WebViewPostUrlEvent(uiTraceId, timeCapture))
    }

    private fun registerVitalsListener(view: WebView, listener: InstabugWebVitalsEventListener) {
        mainThreadExecutor.execute {
            // Registration runs on the main thread, like attachment, so it is ordered after any
            // attach already queued there.
            javaScriptInterface.listenToWebVitals(view, listener)
        }
    }

    private fun shouldCollectVitals(traceId: Long): Boolean {
        return repository.shouldCollectVitals(traceId)
    }

    /**
     * Both dimensions must be non-zero; a view that has not been laid out yet fails this check.
     */
    private fun webViewSizeIsReady(it: WebView) =
        it.width != 0 && it.height != 0

    private fun resolveWebViewSize(it: WebView) =
        sizeEventResolver.isFullScreen(it.width, it.height)

    private fun repositoryWebViewSizeIsMissing(traceId: Long) =
        !repository.isWebViewSizeResolved(traceId)

    private fun mapToEvent(it: Boolean) = WebViewSizeReadyEvent(it)

    /**
     * Runs synchronously on whatever thread delivered the WebView callback.
     */
    private fun dispatchToRepository(traceId: Long, event: WebViewEvent) {
        repository.handleEvent(traceId, event)
    }
}
