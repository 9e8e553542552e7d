/*
 * Answers whether a named feature is available by querying the matching APM configuration source,
 * either directly or on the IO executor; unrecognised names yield false.
 */
package com.instabug.apm.configuration.cp

import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.networking.ApmNetworkInterceptorHelper
import com.instabug.apm.screenloading.di.ScreenLoadingServiceLocator

object APMCPConfigurationProvider {

    private fun checkAvailability(feature: String, apiName: String): Boolean {
        // When no network interception configuration provider is returned,
        // cp_native_interception_enabled reports true rather than false.
        return when (feature) {
            "network_plugin_installed" -> ApmNetworkInterceptorHelper.isPluginFlagEnabled
            "network_interception_enabled" -> ServiceLocator.getApmConfigurationProvider().isNetworkEnabled()
            "cp_native_interception_enabled" -> ServiceLocator.getNetworkInterceptionConfigurationProvider()
                ?.isCPNativeInterceptionEnabled ?: true
            "screen_loading" -> ScreenLoadingServiceLocator.ScreenLoadingFeatureAvailabilityChecker
                .isAvailable(apiName)
            else -> false
        }
    }

    /**
     * Checks the availability of [feature] on the IO executor and reports the result through [callback].
     */
    fun getFeatureAvailability(feature: String, apiName: String, callback: FeatureAvailabilityCallback) {
        // The check runs on the IO executor, so the callback is invoked from that executor and not
        // from the calling thread.
        ServiceLocator.getIOExecutor().execute {
            callback.invoke(checkAvailability(feature, apiName))
        }
    }

    /**
     * Runs the same check on the caller's thread and returns its result directly.
     */
    fun getFeatureAvailability(feature: String, apiName: String): Boolean {
        return checkAvailability(feature, apiName)
    }
}
