/*
 * Bundles an access-control setting with a network provider resolution setting, each defaulting to
 * a freshly built instance.
 */
package com.fenronor.jedai.common.config

data class ExternalPolicy(
    val controlAccess: ControlAccess = ControlAccess(),
    val netProviderResolution: JedAISDKConfig.FenronorDefaultConfig.Services.NetProviderResolution = JedAISDKConfig.FenronorDefaultConfig.Services.NetProviderResolution(),
)
