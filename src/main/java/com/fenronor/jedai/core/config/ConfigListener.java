package com.fenronor.jedai.core.config;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.config.JedAISDKConfig;

/** Told when the SDK's remote configuration was (re)loaded; enabled is whether the SDK is enabled by it. */
@Keep
public interface ConfigListener {
    void onConfigUpdated(@NonNull JedAISDKConfig config, boolean enabled);
}
