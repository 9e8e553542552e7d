/*
 * Backs the compose spans settings with preference properties made by the two injected factories,
 * so most values persist, while sdkEnabled is an in-memory field that starts true. The custom
 * layout flag comes from readOncePreferencePropertyFactory, and the other flags and both limits
 * come from preferencePropertyFactory. enabled combines the global APM switch with the feature,
 * SDK and layout flags, and screen loading segmentation also requires enabled. Limits are stored
 * raw and passed through the limit applier on each read.
 */
package com.instabug.apm.compose.compose_spans.configuration

import com.instabug.apm.configuration.APMConfigurationProvider
import com.instabug.apm.configuration.APMPreferencePropertyFactory
import com.instabug.library.util.LimitConstraintApplier

internal class ComposeSpansConfigurationProviderImpl(
    private val apmConfig: APMConfigurationProvider,
    private val limitApplier: LimitConstraintApplier,
    preferencePropertyFactory: APMPreferencePropertyFactory,
    readOncePreferencePropertyFactory: APMPreferencePropertyFactory
) : ComposeSpansConfigurationProvider {

    private val featureEnabledPref =
        preferencePropertyFactory.create("key_compose_trace_feature_enabled", false)

    private val composeCustomLayoutBEEnabledPref =
        readOncePreferencePropertyFactory.create("key_compose_layout_be_enabled", true)

    private val composeScreenLoadingSegmentationBeEnabledPref =
        preferencePropertyFactory.create("compose_screen_loading_segmentation_enabled", false)

    private val composeUiHangsBeEnabledPref =
        preferencePropertyFactory.create("key_compose_ui_hangs_enabled", false)

    private val requestLimitPref =
        preferencePropertyFactory.create("key_compose_trace_request_limit", 200)
    private val storeLimitPref =
        preferencePropertyFactory.create("key_compose_trace_store_limit", 1000)

    // Stored limits before the limit constraints are applied
    private var _requestLimit: Int by requestLimitPref
    private var _storeLimit: Int by storeLimitPref

    /**
     * Not persisted and not cleared by reset, so it keeps its value across configuration resets
     * until setSDKEnabled changes it.
     */
    override var sdkEnabled: Boolean = true

    override var featureEnabled: Boolean by featureEnabledPref

    override var composeCustomLayoutBEEnabled: Boolean by composeCustomLayoutBEEnabledPref
    override var screenLoadingSegmentationBeEnabled: Boolean by composeScreenLoadingSegmentationBeEnabledPref
    override var uiHangsBeEnabled: Boolean by composeUiHangsBeEnabledPref

    /**
     * All four must hold; for example, if the backend turns the feature on but
     * setSDKEnabled(false) was called, this is false.
     */
    override val enabled: Boolean
        get() = apmConfig.isAPMEnabled()
                && featureEnabled
                && sdkEnabled
                && composeCustomLayoutBEEnabled


    /**
     * Constraints are applied on read, not on write, so the stored value stays raw and each read
     * passes it through the limit applier again.
     */
    override var requestLimit: Int
        get() = limitApplier.applyConstraints(_requestLimit)
        set(value) {
            _requestLimit = value
        }

    /**
     * Unlike screenLoadingSegmentationBeEnabled, which mirrors only the backend flag, this is also
     * false whenever spans as a whole are disabled.
     */
    override val screenLoadingSegmentationEnabled: Boolean
        get() = enabled && screenLoadingSegmentationBeEnabled

    override var storeLimit: Int
        get() = limitApplier.applyConstraints(_storeLimit)
        set(value) {
            _storeLimit = value
        }

    /**
     * Clears all six preference-backed values; sdkEnabled is not among them.
     */
    override fun reset() {
        featureEnabledPref.clear()
        composeCustomLayoutBEEnabledPref.clear()
        requestLimitPref.clear()
        storeLimitPref.clear()
        composeUiHangsBeEnabledPref.clear()
        composeScreenLoadingSegmentationBeEnabledPref.clear()
    }

}
