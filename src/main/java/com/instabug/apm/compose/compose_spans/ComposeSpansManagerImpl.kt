/*
 * Keeps one compose event listener registered with ComposeEventDispatcher while the compose spans
 * configuration reports enabled, and clears stored span data when it does not. Registration work
 * runs on the injected executor: start and onStateChanged post tasks that call the start and stop
 * helpers, which hold the instance lock while they touch the listener field. setSDKEnabled checks
 * APM availability, APM SDK enablement and the backend feature flag, in that order. It logs an
 * error for the first check that fails, and only when all pass does it store the value and trigger
 * onStateChanged.
 */
package com.instabug.apm.compose.compose_spans

import com.instabug.apm.compose.ComposeEventDispatcher
import com.instabug.apm.compose.ComposeEventListener
import com.instabug.apm.compose.compose_spans.configuration.ComposeSpansConfigurationProvider
import com.instabug.apm.compose.compose_spans.handler.ComposeSpansHandler
import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.logger.APMLogger
import com.instabug.library.factory.Factory
import java.util.concurrent.Executor

internal class ComposeSpansManagerImpl(
    private val apmConfigurations: APMConfigurationProvider,
    private val executor: Executor,
    private val listenerFactory: Factory<ComposeEventListener>,
    private val configurations: ComposeSpansConfigurationProvider,
    private val handler: ComposeSpansHandler
) : ComposeSpansManager {

    /**
     * The registered listener, or null when none is registered; the start helper uses this to
     * avoid adding a second listener, and the stop helper uses it to know whether anything needs
     * removing.
     */
    private var listener: ComposeEventListener? = null

    private fun clearSegmentationDataIfNotEnabled() {
        // Segmentation data is dropped when the backend flag for screen loading segmentation is
        // off, even while spans keep being collected.
        if (!configurations.screenLoadingSegmentationBeEnabled) {
            handler.clearScreenLoadingSegmentationData()
        }
    }

    private fun setComposeSdkEnabledValue(value: Boolean) {
        configurations.sdkEnabled = value
        // Writing the flag alone changes nothing at runtime; onStateChanged recomputes enabled and
        // then starts or stops collection to match.
        onStateChanged()
    }


    /*
        it's only launched from the executor
     */
    private fun startSynchronous() {
        synchronized(this) {
            // The null check stops a second listener from being created and added when start and
            // an enabled onStateChanged both run.
            if (listener == null && configurations.enabled) {
                listener = listenerFactory.create().also(ComposeEventDispatcher::addListener)
            }
        }
    }

    /*
        it's only launched from the executor
     */
    private fun stopSynchronous() {
        synchronized(this) {
            // The listener is detached from the dispatcher before the reference is dropped, so it
            // receives no further events.
            listener?.let(ComposeEventDispatcher::removeListener)
            listener = null
        }
    }



    override fun onStateChanged() {
        executor.execute {
            // enabled is read on the executor thread, so it reflects the configuration when the
            // task runs, not when onStateChanged was called.
            if (configurations.enabled) {
                startSynchronous()
                clearSegmentationDataIfNotEnabled()
            } else {
                stopSynchronous()
                // Disabling both unregisters the listener and clears all data held by the handler.
                handler.clearAll()
            }
        }
    }


    override fun start() {
        executor.execute {
            startSynchronous()
        }
    }

    override fun setSDKEnabled(value: Boolean) {
        // The order of the branches decides which message is logged; for example, when APM is
        // unavailable and the feature flag is also off, only the first message appears.
        when {
            !apmConfigurations.isAPMFeatureAvailable() ->
                APMLogger.e("setComposableSpansEnabled wasn\u2019t called as the performance monitoring product (APM) seems to be disabled for your company on Instabug. Please contact Instabug\u2019s support team from your dashboard for more information.")
            !apmConfigurations.isAPMSdkEnabled() ->
                APMLogger.e("setComposableSpansEnabled wasn't called as the performance monitoring product (APM) seems to be disabled from your side. Please make sure to enable it first by following the instructions at this link: https://docs.instabug.com/reference/showing-and-manipulating-the-invocation#enable-or-disable-apm")
            !configurations.featureEnabled ->
                APMLogger.e("setComposableSpansEnabled wasn\u2019t called as the feature seems to be disabled for your company on Instabug. Please contact Instabug\u2019s support team from your dashboard for more information.")
            else -> setComposeSdkEnabledValue(value)
        }
    }
}
